/*
 * Sends an encoded request over UDP every 5 seconds and prints the segmented replies. main builds
 * a MSG_REQ message with two tags, encodes it through a Kourier on the GLAM_Mock dictionary, takes
 * its bytes with bytesOut, and then calls send in a loop that never ends. Each send opens its own
 * socket, transmits to port 60000 and reads two reply sequences. It assembles the first segment by
 * segment with KMsg.parseMsg and addSegment. It joins the second as raw bytes until
 * isEndOfSegments says stop and decodes them with a Kourier on the RSM_Mock dictionary. Both
 * replies are parsed into KourierMessage objects, and their object tags are printed.
 */
package kmsg;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestUDPSend { 
    

    /**
     * builds a request message and sends it repeatedly every 5 seconds
     * @param args - the arguments going into our message handling program
     */
    public static void main(String[] args) { 
        
        RSM_Mock rsm1 = new RSM_Mock();
        
        GLAM_Mock glam = new GLAM_Mock();
        // This Kourier encodes main's outgoing message with the GLAM_Mock dictionary, while the
        // message and tag ids below come from RSM_Mock.
        Kourier kourier = new Kourier(glam.DictDef);
        
       
            
        int len = 1024;
        
        long dev_id = 3473386;
        String dev_labelbox = "Box1";
            String dev_labelSW = "SW1";
        String dev_labelHW = "HW1";
        String dev_labelNAME = "www.TEST.co.za";
        int port = 60000;
        short dev_status = 0x42;
        short msg_unknown_id = 0x62;
        short dev_type = 0x02;

        // Message and tag ids are enum ordinals, so reordering the RSM_Mock constants changes the
        // ids put on the wire.
        KMsg msg = new KMsg(RSM_Mock.RSM_MsgID.MSG_REQ.ordinal());
        KTagFactory factory = new KTagFactory();
       
        // TAG_AI_CFG is added without a value and TAG_DEV_ID with the value 3864320L.
        msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_AI_CFG.ordinal()));
        msg.addTag(factory.createKTag(RSM_Mock.RSM_TagID.TAG_DEV_ID.ordinal(), 3864320L));
        
         System.out.print("\nAdding message to outgoing line...\n");
        // The output buffer and len are both sized from getMsgBytes before sendMessage is called,
        // and len is the count passed to bytesOut.
        len = msg.getMsgBytes();
        byte[] bytes = new byte[msg.getMsgBytes()];
        
        // A null result means success; otherwise printErrors drains and prints the errors.
        KourierErrors err = kourier.sendMessage(msg);
        if(err != null){
            printErrors(err);
        }else{
            System.out.println("\nDone");
        }
        
  
		System.out.println("");
		System.out.println("Getting outgoing bytes...");
                
                // bytesOut is asked for len bytes into the buffer. Whatever the outcome, the loop
                // below sends the buffer as it then stands.
                err = kourier.bytesOut(bytes, len);
		if(err != null){
			printErrors(err);
		} else if(len > 0){
			
			System.out.println(len + " bytes going out:");
			// Bytes print as signed decimals, so 0xC0 shows as -64.
			for(int i=0; i < bytes.length; i++){
                                System.out.print("," +bytes[i] );	
                        }
			System.out.println("");
		} else {
			System.out.println("No bytes ready for sending.");
                        
		}
                System.out.println("");

                
       
        // The same bytes are sent every 5 seconds. send catches its own exceptions, so a failed
        // exchange does not stop this loop.
        while( true){    
                for (int i = 0; i < bytes.length; i++) {
                     System.out.print("," +bytes[i] );	
                  }
                System.out.println("");

                 send(bytes); 
        
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException ex) {
                    // An interrupt is logged and the loop goes on to the next send.
                    Logger.getLogger(TestUDPSend.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
        
        
        
        
    }
    
    /**
     * after a function call, this error message can be called to tell us what went wrong
     * @param errors
     * @return 
     */
    static int printErrors(KourierErrors errors){
        // Works like TestUDP.printErrors: it returns -1 for null and otherwise the number of
        // errors pulled, each printed with a 1-based index when its code has a case.
        int i=0;
        boolean more_errors = true;
        
        if(errors == null){
            return -1;
        }
        System.out.println("Errors found:\n");
        
        while(more_errors){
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
        
        System.out.println("(" + i + " errors processed.)");
        return i;
    }
    
    
   
   //the high bit of the second byte marks that more segments follow
   public static boolean isEndOfSegments(byte[] data){
        // Masking to 0..255 makes the high-bit test work for negative bytes. 0x85 gives 133, which
        // is at least 0x80, so more segments follow; 0x05 gives 5 and marks the last. The caller
        // passes the whole receive buffer, so byte 1 is read whatever the datagram's length.
        short s=(short)(data[1]&0xff);
        if((s>=0x80)){

            return false;
        }
        else
            return true;
    }
    
    public static float Uint32ToFloat( long Uint32 ) {

       // putLong writes big-endian, so indices 4 to 7 hold the low 32 bits. These are reread as an
       // IEEE-754 float, the same as Float.intBitsToFloat((int) Uint32); 0x3F800000 gives 1.0f.
       byte[] LongBytes = ByteBuffer.allocate(8).putLong(Uint32).array(); // Long has 8 bytes 
       byte[] FloatBytes =  new byte[4];
       FloatBytes[0] = LongBytes[4];
       FloatBytes[1] = LongBytes[5];
       FloatBytes[2] = LongBytes[6];
       FloatBytes[3] = LongBytes[7];

       return (ByteBuffer
              .wrap(FloatBytes) //Wrap the 4 bytes
              .order(ByteOrder.BIG_ENDIAN) // Order to BigEndian
              .getFloat());  //Cast to Float
    }
   
    public static void send( byte[]bytes ){
    // A new socket bound to an ephemeral port is opened per call, so replies come back to this
    // port; it is closed when the call ends, however it ends.
    try (DatagramSocket clientSocket = new DatagramSocket()) {
                    // A reply that does not come within 5 s ends this call, and main sends again.
                    clientSocket.setSoTimeout(5000);
                // The host comes from the rsm.host system property, with a fixed default. An
                // unknown host throws here and ends the call through the outer catch.
                InetAddress IPAddress = InetAddress.getByName(System.getProperty("rsm.host", "10.15.3.103"));
                        // A reply datagram longer than these 2048 bytes is truncated to that size.
                        byte[] receiveData = new byte[2048];
		// The request goes to port 60000 on the host that the rsm.host setting names.
		DatagramPacket sendPacket = new DatagramPacket(bytes, bytes.length, IPAddress, 60000);
                // One request datagram is sent per call, and both reply sequences below are read
                // on this same socket.
                clientSocket.send(sendPacket);

                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);

                // First reply: one segment is parsed per datagram until a segment reports
                // isLastSegment. Zero-length datagrams are skipped without ending the loop.
                boolean last_segment = false;

                KMsg inmsg = null;
                do{
                    // The packet is reused and each receive resets its length.
                    clientSocket.receive(receivePacket);
                    System.out.println("RECIEVE:");
                   
                   
                   
                    if(receivePacket.getLength() > 0){
                        
                        Buffer buf = new Buffer();
                        for(int i=0; i < receivePacket.getLength(); i++){
                            // Each byte is added as an int from 0 to 255, so values above 0x7F are
                            // not sign-extended.
                            buf.Add(receivePacket.getData()[i] & 0xff);
                        }
                        
                        // The first segment becomes the message, and each later one is parsed
                        // alone and appended with addSegment in arrival order.
                        if(inmsg == null){
                            //first segment
                            inmsg = KMsg.parseMsg(buf);

                            if(inmsg.isLastSegment()){
                                last_segment = true;
                            }

                        }else{
                            //not first segment;
                            KMsg rx_seg = KMsg.parseMsg(buf);

                            //append segment to message
                            inmsg.addSegment(rx_seg);

                            if(rx_seg.isLastSegment()){
                                last_segment = true;
                            }
                        }
                    }
                }while( last_segment == false);
                
                
                
                  
                    KourierMessage km1 = new KourierMessage();
                    RSM_Mock rsm1 = new RSM_Mock();
                    // The assembled reply is resolved against the RSM_Mock dictionary.
                    km1 = km1.parseKMsg(rsm1.DictDef, inmsg);

                   ArrayList<KTag> vTags1 = km1.getTags();
                   ArrayList<KourierObject>vObj1 = km1.getObjects();
                   
                      
                    for(int i=0; i < vObj1.size();i++){
                        vTags1 = vObj1.get(i).getTags();

                        System.out.println("VObj id = " +vObj1.get(i).getID());
                        for(int j=0; j < vTags1.size();j++){
                           KTag tag =  vTags1.get(j);
                           System.out.println("Tag id = " +tag.getTagID() + " value " + tag.getTagType());
                           
                           // For a sampled-value tag the value is read as a KTagUInt32 and its
                           // bits passed to Uint32ToFloat. A tag of another class throws
                           // ClassCastException here, which ends send through the outer catch.
                           if( tag.getTagID() == RSM_Mock.RSM_TagID.TAG_IO_SAMPLED_VALUE.ordinal())
                           {
                               
                               KTagUInt32 ktag = (KTagUInt32)tag;
                                long lval = ktag.getValue();
                                Uint32ToFloat(lval);

                           }
                            // Only KT_UINT32 and KT_UINT8 values are printed; other types pass
                            // through the switch without output.
                            switch(tag.getTagType()){
                                case KT_NULL:{
                                    //null type - do nothing
                                    break;
                                }
                                case KT_UINT32:{
                                    //number - print out number 
                                    KTagUInt32 ktag = (KTagUInt32)tag;
                                    System.out.println(ktag.getValue());
                                    break;
                                }
                                case KT_UINT8:{
                                    //number - print out number 
                                    KTagUInt8 ktag = (KTagUInt8)tag;
                                    System.out.println(ktag.getValue());
                                    break;
                                }

                            }
                  
                    }
                    
                    System.out.println("");

                }
                
                
                
                // Second reply: datagrams are joined in arrival order, the first kept whole and
                // each later one without its first two bytes, until a datagram's byte 1 has its
                // high bit clear.
                List<Byte> inbytes = new ArrayList<>();
                boolean firstSegment =true;
          do{
                    clientSocket.receive(receivePacket);
                    System.out.println("RECIEVE:");
                    if(firstSegment)
                    {
                        for(int i=0; i < receivePacket.getLength(); i++){
                            inbytes.add (receivePacket.getData()[i]);
                             System.out.print("," +receivePacket.getData()[i] );
                         }
                        firstSegment=false;
                    }
                    else
                    {
                         // Starting at index 2 drops the first two bytes of each continuation
                         // datagram, so only the first datagram's leading pair stays in the joined
                         // bytes.
                         for(int i=2; i < receivePacket.getLength(); i++){
                            inbytes.add (receivePacket.getData()[i]);
                            System.out.print("," +receivePacket.getData()[i] );
                         }
                    }
                    System.out.println("");
                    
                    
                  
                   
                    
        }  while(!isEndOfSegments(receivePacket.getData()));
                  
    
                     // The boxed list is copied into a byte array of exactly the collected length
                     // for bytesIn.
                     byte[] data =new byte[inbytes.size()];
                  for(int i=0;i<inbytes.size();i++)
                    data[i]=inbytes.get(i);
                    
                  ////// trying to parse msg
                    RSM_Mock rsm = new RSM_Mock();
                    // A new Kourier on the RSM_Mock dictionary decodes the joined bytes, separate
                    // from main's encoder.
                    Kourier kourier = new Kourier(rsm.DictDef);
                    
                    KMsg msg_in = null;
                    KourierMessage km = null;
                    ArrayList<KTag> vTags = new ArrayList<>();
                    ArrayList<KourierObject>vObj = new ArrayList<>();
                         // An empty buffer skips bytesIn, but getMessage is still called below.
                         if(data.length > 0){
                        KourierErrors err1 = kourier.bytesIn(data, data.length);
			// After errors are printed, decoding still goes on to getMessage.
			if(err1 != null){
                                //error handling
                                printErrors(err1);
                                err1 = null;
                                System.out.println("FOKKEN ERROR");
			}
                    }
                          
		// Any exception while fetching or parsing the message is printed and ends send().
		try{
			// Any exception from getMessage, parseKMsg or the tag reads is printed, and send
			// returns before the object listing below.
			msg_in = kourier.getMessage();
                            km = new KourierMessage();
                            km = km.parseKMsg(rsm.DictDef, msg_in);
			vTags = km.getTags();
                        
                        vObj = km.getObjects();
                        for(int i=0; i < vTags.size();i++){
                            try{
                                if(km.getID() ==GLAM_Mock.GLAM_MsgID.MSG_SET.ordinal()){
                                }
                           } catch(Exception e){
                            }
                    }
                         
                       } catch(Exception e){
                           e.printStackTrace();
                           return;
                            
                        }
                    // Each object's tags are listed with id and type, and their values are handled
                    // as in the first reply.
                    for(int i=0; i < vObj.size();i++){
                        vTags = vObj.get(i).getTags();

                        System.out.println("VObj id = " +vObj.get(i).getID());
                        for(int j=0; j < vTags.size();j++){
                           KTag tag =  vTags.get(j);
                           System.out.println("Msg id = " +tag.getTagID() + " type: " + tag.getTagType());
                           
                           if( tag.getTagID() == RSM_Mock.RSM_TagID.TAG_IO_SAMPLED_VALUE.ordinal())
                           {   
                               KTagUInt32 ktag = (KTagUInt32)tag;
                                long lval = ktag.getValue();
                                Uint32ToFloat(lval);

                           }
                            switch(tag.getTagType()){
                                case KT_NULL:{
                                    //null type - do nothing
                                    break;
                                }
                                case KT_UINT32:{
                                    //number - print out number 
                                    KTagUInt32 ktag = (KTagUInt32)tag;
                                    System.out.println(ktag.getValue());
                                    break;
                                }
                                case KT_UINT8:{
                                    //number - print out number 
                                    KTagUInt8 ktag = (KTagUInt8)tag;
                                    System.out.println(ktag.getValue());
                                    break;
                                }

                            }
                  
                    }
                    
                    System.out.println("");

                }
        
        }
      catch(Exception e)
    {
        // Exceptions from socket setup, sending, receiving or parsing end the call here, after
        // try-with-resources has closed the socket.
        e.printStackTrace();
    }
  
    }
    
}//end whole class
