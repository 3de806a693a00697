/*
 * Fills a KList with the ten powers of two from 2 to 1024, rewinds it with reset, then prints
 * elements taken with pull until empty reports true.
 */
package kmsg;

/* List */
public class TestList 
{
	public static void main(String[] args) 
	{
		KList list;

		list = new KList();
		
		/* add some numbers:
		
		   number
		2        = 2^1
		4        2^2
		8        2^3
		16       2^4
		32       2^5
		64       2^6
		128      2^7
		256      2^8
		512      2^9
		1024     2^10 */
		
		int p;
		for(p = 2; p <= 1024; p *= 2) 
		  list.add(p);

		/* go through the list and print elements: */
		
		list.reset();

		while(!list.empty()) 
		{
		  p = (Integer) list.pull();
		  System.out.print(p + " ");
		}

		System.out.println("");

	}

}
