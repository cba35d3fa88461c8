/*
 * Reads a GIF stream block by block and draws each image onto one full-screen ARGB canvas,
 * honouring local and global colour tables, transparency, interlacing and disposal. Every frame is
 * saved as a full-size bitmap with its delay. Readers on other threads take frames and delays
 * under the frames lock. The listener hears of each frame as it is decoded and gets one final call
 * when run ends.
 */
package com.mx.talrolor.mxhaha.gifview;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes a gif (GIF87a/GIF89a) on its own thread into full-size frames, telling its listener
 * after each frame.
 */
public class GifFrame extends Thread {
	/**
	 * 4096 is the largest LZW code table the GIF format allows, from codes of at most 12 bits.
	 */
	private static final int MAX_STACK = 4096;

	private InputStream in;
	private GifListener listener;
	/**
	 * frames and delays grow together under the frames lock, so index n in one matches index n in
	 * the other.
	 */
	private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	private final ArrayList<Integer> delays = new ArrayList<Integer>();

	private int width;
	private int height;
	private int[] globalTable;
	/**
	 * Logical-screen pixels, width*height, kept between images so that transparent pixels show the
	 * previous frame.
	 */
	private int[] canvas;
	/**
	 * Holds one data sub-block; a sub-block length fits in one byte, so 255 bytes at most.
	 */
	private final byte[] block = new byte[256];
	/**
	 * Length of the last sub-block read; 0 means the image data ended at its terminator.
	 */
	private int blockSize;

	// graphic control extension of the next image
	private int dispose;
	private boolean transparency;
	private int transIndex;
	private int delay;

	// the previous image, for its disposal
	private int lastDispose;
	private int lastX, lastY, lastW, lastH;
	/**
	 * Snapshot of the canvas taken before an image with dispose 3, put back before the next image.
	 */
	private int[] restore;

	public GifFrame(InputStream in, GifListener listener) {
		this.in = new BufferedInputStream(in);
		this.listener = listener;
	}

	@Override
	public void run() {
		// The stream is closed whatever happens. An OutOfMemoryError from a large canvas is
		// treated as a failed decode, not a crash.
		boolean ok;
		try {
			ok = readContents();
		} catch (IOException e) {
			e.printStackTrace();
			ok = false;
		} catch (OutOfMemoryError e) {
			ok = false;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (listener != null) {
			// The final call uses index -1. Its status is true only when reading succeeded and at
			// least one frame exists.
			listener.onFrameDecoded(this, ok && getFrameCount() > 0, -1);
		}
	}

	/**
	 * The first frame, or null before it is decoded.
	 */
	public Bitmap getImage() {
		return getFrame(0);
	}

	int getFrameCount() {
		synchronized (frames) {
			return frames.size();
		}
	}

	Bitmap getFrame(int n) {
		synchronized (frames) {
			return n < frames.size() ? frames.get(n) : null;
		}
	}

	int getDelay(int n) {
		synchronized (frames) {
			int d = n < delays.size() ? delays.get(n) : 0;
			// A missing or zero delay becomes 100 ms, so a viewer never reposts with no wait.
			return d > 0 ? d : 100;
		}
	}

	private boolean readContents() throws IOException {
		StringBuilder id = new StringBuilder();
		// Six header bytes are read, but only the "GIF" prefix is checked; the version is not.
		for (int i = 0; i < 6; i++) {
			id.append((char) read());
		}
		if (!id.toString().startsWith("GIF")) {
			return false;
		}
		width = readShort();
		height = readShort();
		int packed = read();
		read(); // background colour index
		read(); // pixel aspect ratio
		// Bit 7 flags a global colour table, and the low 3 bits give its size as 2 << n: n=7 gives
		// 256 entries, n=0 gives 2.
		if ((packed & 0x80) != 0) {
			globalTable = readColorTable(2 << (packed & 7));
		}
		// At end of stream readShort returns -1, so a truncated header fails here.
		if (width <= 0 || height <= 0) {
			return false;
		}
		canvas = new int[width * height];
		while (true) {
			int code = read();
			// 0x2C starts an image, 0x21 an extension (0xF9 is graphic control, any other is
			// skipped), and 0x3B ends the file.
			switch (code) {
			case 0x2C:
				if (!readImage()) {
					return false;
				}
				break;
			case 0x21:
				if (read() == 0xF9) {
					readGraphicControl();
				} else {
					skip();
				}
				break;
			case 0x3B:
				return true;
			// read returns -1 only at end of stream; any other unknown byte fails the decode.
			default:
				// a file cut short still keeps the frames read so far
				return code < 0 && getFrameCount() > 0;
			}
		}
	}

	private void readGraphicControl() throws IOException {
		read(); // block size
		int packed = read();
		// Disposal method is bits 2 to 4 and the transparency flag is bit 0. The delay is in
		// hundredths of a second, so 5 becomes 50 ms.
		dispose = (packed & 0x1c) >> 2;
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = read();
		read(); // block terminator
	}

	private boolean readImage() throws IOException {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = read();
		boolean interlace = (packed & 0x40) != 0;
		// A local colour table replaces the global one for this image only. With neither, the
		// image cannot be coloured and decoding fails.
		int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
		if (table == null) {
			return false;
		}
		// The previous image's disposal is applied before this one is drawn. Method 2 clears its
		// rectangle to transparent 0, clipped to the canvas; method 3 restores the snapshot.
		if (lastDispose == 2) {
			for (int y = lastY; y < lastY + lastH && y < height; y++) {
				for (int x = lastX; x < lastX + lastW && x < width; x++) {
					canvas[y * width + x] = 0;
				}
			}
		} else if (lastDispose == 3 && restore != null) {
			System.arraycopy(restore, 0, canvas, 0, canvas.length);
		}
		// The snapshot must be taken before this image is drawn, so that the next image can go
		// back to the canvas as it was.
		if (dispose == 3) {
			restore = canvas.clone();
		}
		byte[] pixels = decodeImageData(iw * ih);
		// If the decoder stopped before the terminator, the remaining sub-blocks are skipped so
		// the next read lands on a block code.
		if (blockSize > 0) {
			skip();
		}
		// Interlaced rows arrive in four passes. For ih=10 the order is 0,8; then 4; then 2,6;
		// then 1,3,5,7,9.
		int pass = 1, inc = 8, line = 0;
		for (int i = 0; i < ih; i++) {
			int row = i;
			if (interlace) {
				if (line >= ih) {
					pass++;
					line = pass == 2 ? 4 : pass == 3 ? 2 : 1;
					inc = pass == 2 ? 8 : pass == 3 ? 4 : 2;
				}
				row = line;
				line += inc;
			}
			int y = iy + row;
			if (y >= height) {
				continue;
			}
			for (int j = 0; j < iw; j++) {
				int x = ix + j;
				int index = pixels[i * iw + j] & 0xff;
				// Pixels past the canvas edge, with the transparent index or outside the table are
				// not written, so the canvas keeps its old value there.
				if (x >= width || (transparency && index == transIndex) || index >= table.length) {
					continue;
				}
				canvas[y * width + x] = table[index];
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
		synchronized (frames) {
			frames.add(bitmap);
			delays.add(delay);
		}
		// The graphic-control values apply to one image only and are reset, so an image without
		// its own extension is drawn opaque and gets the default delay.
		lastDispose = dispose;
		lastX = ix;
		lastY = iy;
		lastW = iw;
		lastH = ih;
		dispose = 0;
		transparency = false;
		delay = 0;
		if (listener != null) {
			// The index passed is the new frame count, so the first frame is reported as 1.
			listener.onFrameDecoded(this, true, getFrameCount());
		}
		return true;
	}

	/**
	 * LZW-decodes one image's data sub-blocks into colour indexes.
	 */
	private byte[] decodeImageData(int npix) throws IOException {
		// Pixels the data never reaches stay 0, so a short stream still yields a full-size array.
		byte[] pixels = new byte[npix];
		short[] prefix = new short[MAX_STACK];
		byte[] suffix = new byte[MAX_STACK];
		byte[] stack = new byte[MAX_STACK + 1];
		// The minimum code size sets the special codes: 8 gives clear 256, end 257, first free
		// code 258 and 9-bit codes.
		int dataSize = read();
		int clear = 1 << dataSize;
		int end = clear + 1;
		int available = clear + 2;
		int oldCode = -1;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}
		int datum = 0, bits = 0, count = 0, bi = 0, top = 0, first = 0, pi = 0;
		while (pi < npix) {
			if (top == 0) {
				// Bytes are added above the bits already held, least significant first, until a
				// whole code is available.
				if (bits < codeSize) {
					if (count == 0) {
						count = readBlock();
						// A terminator or end of stream sets blockSize to 0, so readImage does not
						// try to skip further.
						if (count <= 0) {
							blockSize = 0;
							break;
						}
						bi = 0;
					}
					datum += (block[bi] & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				// A code beyond the next free one cannot be decoded; both it and the end code stop
				// this image.
				if (code > available || code == end) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				// The first code after a clear has no previous string; it is output as-is and
				// starts the chain.
				if (oldCode == -1) {
					stack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				// A code equal to the next free one is the string of oldCode plus its own first
				// byte, so that byte is pushed first.
				if (code == available) {
					stack[top++] = (byte) first;
					code = oldCode;
				}
				// Walking the prefix chain pushes the string's bytes in reverse, and the stack
				// pops them back into order.
				while (code > clear) {
					stack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				// Once 4096 codes exist no new entry fits, so decoding of this image ends.
				if (available >= MAX_STACK) {
					break;
				}
				stack[top++] = (byte) first;
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				// Code width grows when the table fills the current width: at 512 entries,
				// codeSize goes from 9 to 10 and the mask from 511 to 1023.
				if ((available & codeMask) == 0 && available < MAX_STACK) {
					codeSize++;
					codeMask += available;
				}
				oldCode = inCode;
			}
			// One pixel is popped per loop pass, and the stack refills only when empty.
			top--;
			pixels[pi++] = stack[top];
		}
		return pixels;
	}

	private int[] readColorTable(int ncolors) throws IOException {
		int[] table = new int[ncolors];
		for (int i = 0; i < ncolors; i++) {
			int r = read();
			int g = read();
			int b = read();
			// Only the blue byte is checked, because a stream that ends mid-entry returns -1 from
			// every later read.
			if (b < 0) {
				return null;
			}
			// Entries are fully opaque; transparency comes only from transIndex.
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	private int read() throws IOException {
		return in.read();
	}

	private int readShort() throws IOException {
		// Little-endian: bytes 0x40, 0x01 give 320. At end of stream the result is -1.
		return read() | (read() << 8);
	}

	private int readBlock() throws IOException {
		blockSize = read();
		int n = 0;
		// InputStream.read may return fewer bytes than asked, so reading repeats until the whole
		// sub-block is in.
		while (blockSize > 0 && n < blockSize) {
			int count = in.read(block, n, blockSize - n);
			if (count < 0) {
				return -1;
			}
			n += count;
		}
		return blockSize;
	}

	private void skip() throws IOException {
		// Sub-blocks are consumed until the 0 terminator, or until -1 at end of stream.
		while (readBlock() > 0) {
		}
	}
}
