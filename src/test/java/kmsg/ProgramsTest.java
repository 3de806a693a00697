package kmsg;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

/** runs the Test* programs as a user starts them and reads what they print */
public class ProgramsTest
{
	/** captures System.out until closed */
	static class Output implements AutoCloseable
	{
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final PrintStream old = System.out;

		Output()
		{
			System.setOut(new PrintStream(bytes, true));
		}

		public String toString()
		{
			return bytes.toString();
		}

		public void close()
		{
			System.setOut(old);
		}
	}

	Output out = new Output();

	@After
	public void restore()
	{
		out.close();
	}

	@Test
	public void testListPrintsThePowersOfTwoInOrder()
	{
		TestList.main(null);
		assertTrue(out.toString().contains("2 4 8 16 32 64 128 256 512 1024"));
	}

	@Test
	public void testTagPrintsEachEncoding()
	{
		TestTag.main(null);
		assertTrue(out.toString().contains(" 4 1 0 7 72 101 108 108 111 33 0"));
		assertTrue(out.toString().contains(" 5 2 0 4 0 4 -30 0"));
	}
}
