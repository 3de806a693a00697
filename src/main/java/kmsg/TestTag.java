/*
 * Creates one tag of each value type through KTagFactory, then prints each tag's serialized length
 * and buffer contents.
 */
package kmsg;

public class TestTag 
{
	public static void main(String[] args) 
	{
		KTag[] tag;   /* tag pointers         */

		tag = new KTag[5];
		
		KTagFactory factory = new KTagFactory();
		
		/* create some tags: */

		tag[0] = factory.createKTag(0x03);
		tag[1] = factory.createKTag(0x04, "Hello!");
		tag[2] = factory.createKTag(0x05, 320000L);
		tag[3] = factory.createKTag(0x06, 1600);
		tag[4] = factory.createKTag(0x07, (short)80);

		int j;
		
		/* loop over the tags: */

		for (j = 0; j < 5; j++) 
		{
			// A fresh Buffer for each tag keeps one tag's bytes from following another's in the
			// printout.
			Buffer buf = new Buffer();
			/* get tag's content: */
			

			int len = tag[j].getTag(buf, 1024);

			/* display the contents: */
			System.out.println("Tag " + j + ":\n\tLength: " + len + "\n\tContent: ");
			int i;

			for (i = 0; i < len; i++)
				System.out.print(" " + buf.Get(i));

			System.out.println("");	
		}

		System.out.println("Hello, World");
	}
}
