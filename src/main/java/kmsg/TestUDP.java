/*
 * Runs a UDP listener on port 7777 that feeds each datagram into a Kourier decoder built from the
 * GLAM_Mock dictionary and prints what comes out. thread loops until an exception: it dumps the
 * raw datagram as text and hex and passes its bytes to bytesIn, reporting any errors through
 * printErrors. It then polls getMessage and, when a message is ready, parses it into a
 * KourierMessage and prints its id, its top-level tags through display_tag, and the tag ids of its
 * objects. One Kourier instance and one receive buffer serve every iteration.
 */
package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;

public class TestUDP {
    DatagramSocket clientSocket;
    
    /**
     * 
     * @param args main argument : use this to run a full on test
     */
    public static void main(String[] args){
        // thread() runs on the calling thread and returns only after an exception has ended its
        // loop.
        thread();
    }
    
    //receives UDP packets and parses them as Kourier messages
    public static void thread(){
        // Any exception, including a socket failure, ends the receive loop and this method after
        // the stack trace is printed, and closes the server socket; nothing restarts it.
        try (DatagramSocket serverSocket = new DatagramSocket(7777)) {
            
            //create GLAM intance as defined in GLAM_Mock
            GLAM_Mock glam = new GLAM_Mock();
            // Ids are resolved against the GLAM_Mock dictionary, and this single Kourier receives
            // the bytes of every datagram in turn.
            Kourier kourier = new Kourier(glam.DictDef);
        
            // Every receive reuses this 1024-byte buffer, and DatagramSocket.receive truncates a
            // longer datagram to 1024 bytes.
            byte[] receiveData = new byte[1024];
            while(true)
            {

                //recieve incoming message
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                // Blocks until a datagram arrives, because no timeout is set on this socket.
                serverSocket.receive(receivePacket);
                // Only the getLength() bytes of this datagram are decoded.
                String sentence = new String( receivePacket.getData(), 0, receivePacket.getLength());
                System.out.println(sentence);
                // Copying exactly getLength bytes keeps leftovers of an earlier, longer datagram
                // in the shared buffer out of bytesIn. The loop also prints each byte as unsigned
                // hex, so -1 shows as ff and 0x0a as a.
                byte[] bytes = new byte[receivePacket.getLength()];
                for (int i = 0; i < receivePacket.getLength(); i++) {
                    bytes[i] = receivePacket.getData()[i];
                    System.out.print(" " + String.format("%x", receivePacket.getData()[i] & 0xff));
                }
                System.out.println("");

                
                
        
		// A zero-length datagram is not passed to bytesIn, but getMessage is still polled below.
		if(receivePacket.getLength() > 0){
                    System.out.println("Adding bytes to incoming line...");
                    // A null result means the bytes were taken without error; otherwise
                    // printErrors drains the returned collection.
                    KourierErrors err = kourier.bytesIn(bytes, receivePacket.getLength());
                    if(err != null){
                        //error handling
                        printErrors(err);
                        err = null;
                    }else
                    {
                        //no errors
                        System.out.println("Done.");
                    }
		}
                
                System.out.println("");
		System.out.println("Checking for new incoming messages...");
                // getMessage is polled once per datagram, so at most one message is taken out per
                // receive; null sends the loop back to wait for the next datagram.
                KMsg msg_in = kourier.getMessage();
                if(msg_in != null){
                    
                   System.out.println("Message received.");
                   
                   
                } else{
                    System.out.println("No messages");
                    continue;
                }
                System.out.println("");
               
               //processing of the messages
                KourierMessage km = new KourierMessage();
                // The KourierMessage returned by parseKMsg replaces the empty one just created.
                km = km.parseKMsg(glam.DictDef, msg_in);
                
                // Message ids are GLAM_MsgID ordinals, and values()[id] maps them back to the
                // constant. An id past the last constant throws ArrayIndexOutOfBoundsException,
                // which ends the loop through the outer catch.
                System.out.println("KMSGID = " + GLAM_Mock.GLAM_MsgID.values()[km.getID()]);
                
                System.out.println("Message contains " + km.getTagCount() + " tags and " + km.getObjectCount() + " objects.");
                

                //getting a list of tags and objects
                ArrayList<KTag> vTags = km.getTags();
                // Top-level tags are printed in full, while tags inside objects show only their
                // ids.
                ArrayList<KourierObject>vObj = km.getObjects();
                System.out.println("MessageID: " +km.getID());
                //gettingKTags information
                for(int i=0; i < vTags.size();i++){
                    display_tag(vTags.get(i));
                }

                //getting a list of KObject information
                for(int i=0; i < vObj.size();i++){
                    System.out.println("\tObjectID: "+vObj.get(i).getID());
                    // vTags is reused for each object's own tag list once the top-level tags are
                    // done.
                    vTags = vObj.get(i).getTags();
                    for(int j=0; j < vTags.size();j++){
                        System.out.println("\t\tTagID: "+vTags.get(j).getTagID());
                    }
                }
                
                if(km != null){
                    km = null;
                }
                if(msg_in != null){
                    msg_in = null;
                }
                

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * helper function to handle all of the KTag to HEX and other values
     */
      static void display_tag(KTag tag){
        // getTag writes the tag's encoded form into this scratch buffer and returns the number of
        // bytes written, and only that many are printed.
        byte[] bytes = new byte[1024];
        int len = tag.getTag(bytes, 1024);
        
        System.out.println("Tag Info:");
        System.out.println("\tTag ID: " + tag.getTagID());
        System.out.println("\tData Length: " + tag.getDataLength());
        
        System.out.print("\tPacket: ");
	for(int i=0; i < len; i++){
            // %x prints a byte as unsigned and without padding, so -16 prints as f0 and 0x05 as 5.
            System.out.print(" " +String.format("%x",bytes[i]) );
        }
        System.out.println("");
        
        
        System.out.print("\tType: ");
        // Dispatches on the tag's mType field and casts to the matching KTag subclass. A type with
        // no case leaves the Type line without a newline and prints no value.
        switch(tag.mType){
            case KT_NULL:{
                //null type - do nothing
                System.out.println("KT_NULL");
                System.out.println("\tValue: n/a");
                break;
            }
            case KT_STRING:{
                //string type - print out string
                System.out.println("KT_STRING");
                KTagString ktag = (KTagString)tag;
                String Sval = ktag.getValue();
                System.out.println("\tValue:" + Sval);
                break;
            }
            // Unsigned values are read into a wider signed Java type: UINT32 into long, UINT16
            // into int and UINT8 into short.
            case KT_UINT32:{
                //number - print out number 
                System.out.println("KT_UINT32");
                KTagUInt32 ktag = (KTagUInt32)tag;
                long lval = ktag.getValue();
                System.out.println("\tValue:" + lval);
                break;
            }
            case KT_UINT16:{
                //number - print out number 
                System.out.println("KT_UINT16");
                KTagUInt16 ktag = (KTagUInt16)tag;
                int ival = ktag.getValue();
                System.out.println("\tValue:" + ival);
                break;
            }
            case KT_UINT8:{
                //number - print out number 
                System.out.println("KT_UINT8");
                KTagUInt8 ktag = (KTagUInt8)tag;
                short sval = ktag.getValue();
                System.out.println("\tValue:" + sval);
                break;
            }
               case KT_BYTES:{
                //bytes - print out each byte in hex
                System.out.println("KT_BYTES");
                KTagBytes ktag = (KTagBytes)tag;
                byte[] vbytes = ktag.getValue();
                System.out.print("\tValue:");
                // Each byte prints as unpadded hex followed by a space, so {0x01, 0xab} prints "1
                // ab ".
                for(int k=0; k < vbytes.length;k++){
                    System.out.print(String.format("%x", vbytes[k]) + " ");
                }
                System.out.println("");
                break;
            }
               
        }//end switch
        
    }//end display_tag
      
    /**
     * after a function call, this error message can be called to tell us what went wrong
     * @param errors
     * @return 
     */
    static int printErrors(KourierErrors errors){
        // Every pulled error is counted, including KOURIER_ERROR_NONE and any code with no case
        // below, which is counted but not printed.
        int i=0;
        boolean more_errors = true;
        
        if(errors == null){
            // -1 tells a null collection apart from an empty one, which returns 0.
            return -1;
        }
        System.out.println("Errors found:\n");
        
        while(more_errors){
            // Errors are pulled one at a time until pullError returns null, and the loop has no
            // other exit.
            KourierError err = errors.pullError();
            if(err == null){
                //no more errors
                more_errors = false;
                break;
            }
            
            //process error
            i += 1;
            switch(err.getCode()){
                case KOURIER_ERROR_NONE:{
                    //means there is no errors
                    System.out.println("\t" + i + ": No error.\n");
                    break;
                }
                case KOURIER_ERROR_UNKNOWN_MSGID:{
                    //unknown message ID error
                    KErrorMsgID msgiderr = (KErrorMsgID)err;
                    System.out.println("\t" + i +": Unknown message id: " + msgiderr.getId());
                    break;
                }
                case KOURIER_ERROR_UNKNOWN_TAGID:{
                    //unknown tag ID error
                    KErrorTagID tagiderr = (KErrorTagID)err;
                    System.out.println("\t" + i + ": Unknown tag id: " + tagiderr.getId());
                    break;
                }
                case KOURIER_ERROR_MISSING_TAG:{
                    KErrorMissingTag missingtagerr = (KErrorMissingTag)err;
                    System.out.println("\t" + i + ": Missing tag. Tag id: " + missingtagerr.getId());
                    break;
                }
                case KOURIER_ERROR_TAG_TYPE:{
                    KErrorTagType tagtypeerr = (KErrorTagType)err;
                    System.out.println("\t" + i + ": Tag type mismatch. Tag id: " + tagtypeerr.getId());

                    break;
                }
                case KOURIER_ERROR_BUFFER_SIZE:{
                    KErrorBufferSize buferr = (KErrorBufferSize)err;
                    System.out.println("\t" + i + ": Buffer size error. Expected " + buferr.getLen());

                    break;
                }
                case KOURIER_ERROR_MSG_PROCESS:{
                   System.out.println("\t" + i + ": Error while filling message buffer.");

                   break;
                }
                case KOURIER_ERROR_MSG_PARSE:{
                    System.out.println("\t" + i + ": Message parsing error.");

                   break;
                }
                case KOURIER_ERROR_TAG_PROCESS:{
                   System.out.println("\t" + i + ": Error while filling tag buffer.");

                   break;
                }
                case KOURIER_ERROR_TAG_PARSE:{
                    System.out.println("\t" + i + ": Tag parsing error.");
                   break;
                }
                case KOURIER_ERROR_NULL_POINTER:{
                    System.out.println("\t" + i + ": Null pointer error.");
                   break;
                }
            
            }
            
        }
        
        // With three errors pulled, i is 3 both in this line and in the return value.
        System.out.println("(" + i + " errors processed.)");
        return i;
    }
    
    
    
   
    
}//end whole class
