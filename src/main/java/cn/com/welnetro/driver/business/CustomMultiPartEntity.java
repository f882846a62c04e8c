/*
 * Wraps the multipart body's output stream in a counting stream, so each write reports the running
 * byte total to the listener. Any exception the listener throws becomes an IOException, which ends
 * writeTo.
 */
package cn.com.welnetro.driver.business;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart entity that reports the number of bytes written so far to a ProgressListener. An
 * exception thrown by the listener (e.g. on cancel) aborts the upload.
 */
public class CustomMultiPartEntity extends MultipartEntity {

	private final ProgressListener mListener;

	public CustomMultiPartEntity(ProgressListener listener) {
		super();
		mListener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, mListener));
	}

	public interface ProgressListener {
		void transferred(long num) throws Exception;
	}

	private static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener mListener;
		/**
		 * Cumulative bytes written through this stream; it starts at 0 on each writeTo call,
		 * because each call wraps the output in a new stream.
		 */
		private long mTransferred;

		CountingOutputStream(OutputStream out, ProgressListener listener) {
			super(out);
			mListener = listener;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			count(len);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			count(1);
		}

		private void count(long len) throws IOException {
			mTransferred += len;
			if (mListener != null) {
				try {
					// Reported after the write: writing 4096 bytes and then one byte gives the
					// listener 4096, then 4097.
					mListener.transferred(mTransferred);
				} catch (IOException e) {
					throw e;
				} catch (Exception e) {
					throw new IOException("upload aborted", e);
				}
			}
		}
	}
}
