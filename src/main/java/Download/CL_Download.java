/*
 * Downloads one web resource to a local file, either from the start or by resuming after the bytes
 * already on disk, and reports percent progress to one row of the controller's surveillances
 * dialog as it goes. The method picks its path by whether the local file exists, streams through a
 * 1024-byte buffer, closes both streams in a finally block, deletes the file only when the resume
 * checks fail, and marks the row 100 on success. Callers learn the outcome only from the boolean
 * result.
 */
package Download;

import Application.Controller.CL_Controller;

import Util.CL_Delete;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class CL_Download 
{
    /**
     * Downloads address into localFileName and reports progress for row _i of the surveillances
     * dialog. Returns false on any exception or close failure. A new file gets the whole stream.
     * An existing file is only completed while the server's Last-Modified equals _lLastModified
     * and _lLength, the server's full length, exceeds the local length; otherwise the file is
     * deleted.
     */
    public boolean getFile(CL_Controller _controller, int _i, String address, String localFileName, 
        long _lLastModified, long _lLength)
    {    
        // Starts true and is cleared by any failure, including a failed close in the finally
        // block.
        boolean bOK = true;
        
        // Set only by the resume checks; a plain exception leaves the partial file on disk for a
        // later resume.
        boolean isDeleting = false;
        
        OutputStream out = null;
        URLConnection conn = null;
        InputStream in = null;        
        
        long lSize = 100;
        
        try 
        {
            byte[] buffer = new byte[1024];
            int numRead = 0;
            long numWritten = 0;
            
            URL url = new URL(address);
            conn = url.openConnection();
            if (!(new File(localFileName).exists()))
            {
                out = new BufferedOutputStream(new FileOutputStream(localFileName));
                conn.setDoOutput(true);
                in = conn.getInputStream();
                // getContentLength gives -1 when the server sends no length, and the row then
                // shows XXX instead of a percentage.
                lSize = conn.getContentLength();
                while((numRead = in.read(buffer)) != -1) 
                {
                    out.write(buffer, 0, numRead);
                    numWritten += numRead;
                    // The positive test also prevents division by zero. Example: 51200 of 204800
                    // bytes written gives 51200 * 100 / 204800 = 25.
                    if (lSize > 0)
                    {
                        _controller.getSurveillancesDlg().setProgress(_i, 
                            (int)(numWritten * 100 / lSize) + "");
                    }
                    else
                    {
                        _controller.getSurveillancesDlg().setProgress(_i, "XXX");
                    }
                }
            }
            else
            {
                // The transfer goes on after the bytes already on disk.
                numWritten = new File(localFileName).length();
                try
                {                
                    conn.setRequestProperty("Range", "Bytes=" + numWritten + "-");
                }
                catch (Exception e)
                {
                    // If the header cannot be set, the partial file is discarded and nothing is
                    // read.
                    isDeleting = true;
                    
                    bOK = false;
                }
                
                if (bOK)
                {                
                    out = new BufferedOutputStream(new FileOutputStream(localFileName, true));
                    conn.setDoOutput(true);
                    in = conn.getInputStream();
                    // The server's full length, as a partial answer's length counts only its rest.
                    lSize = _lLength;
                                        
                    // getInputStream has already connected, so the response headers can be read
                    // here; a missing Last-Modified reads as 0 and fails the match unless
                    // _lLastModified is also 0. Example: with _lLength 1000 and 1000 bytes on
                    // disk, the file is deleted.
                    if ((conn.getLastModified() != _lLastModified)
                        || (lSize <= new File(localFileName).length()))
                    {
                        isDeleting = true;
                    
                        bOK = false;
                    }
                    else
                    {
                        // A server that ignores Range sends the whole file, which replaces the
                        // part on disk.
                        if (conn.getHeaderField("Content-Range") == null)
                        {
                            // Closing and reopening without append truncates the file, and
                            // numWritten restarts at zero so the percentage follows the new full
                            // transfer.
                            out.close();
                            out = new BufferedOutputStream(new FileOutputStream(localFileName));
                            numWritten = 0;
                        }
                        while((numRead = in.read(buffer)) != -1) 
                        {
                            out.write(buffer, 0, numRead);
                            // On a resume numWritten started at the local length, so the
                            // percentage covers the whole file: 600 bytes on disk plus 200 read,
                            // out of 1000, gives 80.
                            numWritten += numRead;
                            if (lSize > 0)
                            {
                                _controller.getSurveillancesDlg().setProgress(_i, 
                                    (int)(numWritten * 100 / lSize) + "");
                            }
                            else
                            {
                                _controller.getSurveillancesDlg().setProgress(_i, "XXX");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // Any other failure, such as a bad address or a broken connection, returns false but
            // keeps whatever was written.
            bOK = false;
        }
        finally
        {
            try
            {
				if(in != null)
					in.close();

				if(out != null)
					out.close();
            }
            catch (IOException ioe)
            {
                bOK = false;
            }
        }
        
        // Runs after the finally block has closed the streams, so the file is no longer held open
        // when it is deleted.
        if (isDeleting)
        {
            CL_Delete.delete(new File(localFileName));
        }
        
        if (bOK)
        {
            // Overwrites any XXX shown for an unknown length, so a finished row reads 100.
            _controller.getSurveillancesDlg().setProgress(_i, "100");
        }
        
        return bOK;
    }
}
