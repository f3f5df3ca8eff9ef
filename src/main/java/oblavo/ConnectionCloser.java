/*
 * When run, closes an input stream, an HTTP connection and an output stream, in that order; if it
 * is started as a thread, the closing happens off the caller's thread.
 */
package oblavo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.HttpConnection;

final class ConnectionCloser extends Thread
{
	private HttpConnection connection = null;

	private DataInputStream input = null;
	private DataOutputStream output = null;

	public ConnectionCloser(HttpConnection connection, DataInputStream input, DataOutputStream output)
	{
		this.connection = connection;
		this.input = input;
		this.output = output;
	}

	public void run()
	{
		// Each close has its own try, so one failing close does not stop the rest, and a null
		// argument is skipped.
		try
		{
			if(input != null)
			{
				input.close();
				input = null;
			}
		}
		catch(Exception ex){}

		try
		{
			if(connection != null)
			{
				connection.close();
				connection = null;
			}
		}
		catch(Exception ex){}

		try
		{
			if(output != null)
			{
				output.close();
				output = null;
			}
		}
		catch(IOException ex){}
	}
}
