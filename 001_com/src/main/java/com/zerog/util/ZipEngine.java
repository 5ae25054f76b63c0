/*
 * Builds one zip file at zipPath from files, streams, resources and the entries of other zip
 * files. The ZipWriter is opened lazily by whichever add or copy method runs first; that truncates
 * any existing file, and later calls append entries until finish() or close() closes it. All
 * methods share one static read buffer and the strictDuplicates and closeInput flags. With
 * strictDuplicates off, a ZipFormatException whose message contains "duplicate" skips that entry
 * instead of failing. Many failures are recorded in errors before being rethrown, and ThreadDeath
 * closes the open streams before being rethrown.
 */
package com.zerog.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

import unnamed.SystemUtil;
import unnamed.ZipFormatException;
import unnamed.ZipItem;
import unnamed.ZipReader;
import unnamed.ZipWriter;

/**
 *  Writes files, streams and the entries of other zip files into a single
 *  zip file on disk.
 *
 *  copyZipFile() copies an entire .zip file into the new .zip file.
 */

public class ZipEngine
{
    public static String SEPARATOR = System.getProperty("file.separator");
    private String zipPath;
    private ZipWriter zipStream = null;
    /**
     * When true, a duplicate entry name aborts the add with a ZipFormatException. When false, the
     * duplicate is skipped and the engine carries on.
     */
    public boolean strictDuplicates = true;
    /**
     * One 128 KB buffer is shared by every instance and call. Its bytes are meaningful only
     * between a read and the write that follows it.
     */
    private static byte[] BUFFER = new byte[128*1024];
    /**
     * When false, addStreamEntry leaves the caller's stream open. addStreamEntry sets it back to
     * true only when it returns normally, so the setting covers a single call.
     */
    public boolean closeInput = true;
    /**
     * Holds exceptions and ThreadDeath instances recorded before they are rethrown or, for
     * tolerated duplicates, swallowed.
     */
    private Vector errors = new Vector();
    
    /**
     * Turns a path into a zip entry name. Backslashes become slashes, runs of slashes collapse to
     * one, and leading and trailing slashes are dropped. Null or empty input returns "".
     */
    public static String toZipName(String name) {
	String result = null;
	int pos = -1;
	try {
	    if (name == null || name.length() == 0) return "";
	    
	    result = name.replace('\\', '/');
	    
	    //consolidate away any double slashes
	    pos = result.indexOf("//");
	    // Each pass removes one slash of the first pair, so "a///b" becomes "a//b" and then "a/b".
	    while (pos != -1) {
		result = (result.substring(0, pos)).concat(result.substring(pos + 1));
		pos = result.indexOf("//");
	    }
	    
	    //remove initial slash
	    while(result.charAt(0) == '/') {
		// A name made only of slashes, such as "/", is reduced to "" here. The next charAt then
		// throws, and the catch logs it and returns the "" built so far.
		result = result.substring(1);
	    }
	    
	    // remove trailing slash
	    while(result.charAt(result.length() - 1) == '/') {
		result = result.substring(0, result.length() - 1);
	    }
	} catch (Exception e) {
	    System.err.println( "Problem in makeNameZipCompatible()");
	    System.err.println( "Name: " + name);
	}
	return result;
    }
    
    /**
     * Creates the parent directories of zipPath now, so the FileOutputStream opened by the first
     * add can create the file. No output is opened yet.
     */
    public ZipEngine(String zipPath) {
	this.zipPath = zipPath;
	(new File(new File(zipPath).getParent())).mkdirs();
    }
    
    /**
     * Starts a new entry with the given header only; no entry bytes are written here.
     */
    public void addEntry(ZipItem entry) throws IOException {
	if (zipStream == null) {
	    zipStream = new ZipWriter(new BufferedOutputStream(new FileOutputStream(zipPath)));
	}
	try {
	    zipStream.putNextEntry(entry);
	} catch (IOException e) {
	    errors.addElement(e); throw e;
	}
    }
    
    /**
     *  Copies the entries of a source .zip file into this engine's .zip file.
     *
     *  @param sourceZipPath is the full path to the source file
     */
    public void copyZipFile(String sourceZipPath)
    throws ZipFormatException, IOException {
	InputStream inputStream = null;
	ZipReader zippedInputFile = null;
	
	try {
	    if (zipStream == null) {
		try {  zipStream = new ZipWriter(
			new BufferedOutputStream(new FileOutputStream(zipPath)));
		} catch (IOException e) { errors.addElement(e); throw e; }
	    }
	    
	    try {
		zippedInputFile = new ZipReader(sourceZipPath);
		Enumeration enumeration = zippedInputFile.entries();
		
		long thisTotal = 0L;
		long thisWritten = 0L;
		long lastTotal = 0, lastWritten = 0;
		long lastAvailable = 0;
		ZipItem entry = null;
		// Only the name of each source entry is carried over. Non-empty entries are re-compressed
		// with DEFLATED whatever their method in the source.
		while (enumeration.hasMoreElements()) {
		    entry = (ZipItem)enumeration.nextElement();
		    inputStream = zippedInputFile.getInputStream(entry);
		    thisTotal = entry.size;
		    thisWritten = 0L;
		    
		    // The first read asks for at most the smaller of the entry size and the buffer length.
		    // Its result chooses between the empty-entry and data branches below.
		    int count = (int)(thisTotal);
		    if (count > BUFFER.length) {
			count = BUFFER.length;
		    }
		    int numRead = inputStream.read(BUFFER, 0, count);
		    
		    try {
			ZipItem outputEntry =
				new ZipItem(entry.getName());
			
			// An empty entry is written STORED with size and CRC 0. A stored entry must carry both
			// in its header, and there is no data to deflate.
			if (entry.size == 0L) {
			    outputEntry.setCrc(0L);
			    outputEntry.setSize(0L);
			    outputEntry.setMethod(ZipEntry.STORED);
			    zipStream.putNextEntry(outputEntry);
			    zipStream.closeEntry();    // flush output for this entry
			} else if (numRead != -1) {
			    outputEntry.setMethod(ZipEntry.DEFLATED);
			    zipStream.putNextEntry(outputEntry);
			    // Stops once the declared size is written, so reads never go past it. For example,
			    // a 307200-byte entry is read as 131072, 131072 and 45056 bytes; after the third
			    // write thisWritten equals thisTotal and the loop ends.
			    while(numRead != -1 && thisWritten != thisTotal) {
				zipStream.write(BUFFER, 0, numRead);
				zipStream.flush();
				thisWritten += numRead;
				count = (int)(thisTotal - thisWritten);
				if (count > BUFFER.length) {
				    count = BUFFER.length;
				}
				numRead = inputStream.read(BUFFER, 0, count);
			    }
			}
		    } catch (ZipFormatException zipException) {
			errors.addElement(zipException);
			// A non-duplicate format error prints the sizes kept from the previous entry and
			// aborts the copy. A duplicate aborts only under strictDuplicates.
			if (zipException.getMessage().indexOf("duplicate") == -1) {
			    zipException.printStackTrace();
			    System.err.println( "ZipEngine: total on last entry = " + lastTotal);
			    System.err.println( "ZipEngine: written on last entry = " + lastWritten);
			    System.err.println( "ZipEngine: available left on last entry = " + lastAvailable);
			    throw zipException;
			} else {  // duplicate entry
			    if (strictDuplicates) {
				throw zipException;
			    }
			}
		    }
		    // This entry's figures are kept so that a failure on the next entry can report them.
		    lastAvailable = inputStream.available();
		    // Close input stream before reading next entry
		    inputStream.close();
		    lastTotal = thisTotal;
		    lastWritten = thisWritten;
		}
		//be sure to close the zipped input file to free up data structures
		zippedInputFile.close();
		
	    } catch (IOException e) {
		// Any I/O failure while reading or writing is recorded and aborts the whole copy. The
		// output zip stays open for the caller to finish or close.
		errors.addElement(e);
		e.printStackTrace();
		if (zippedInputFile != null) {
		    zippedInputFile.close();	// closes its entry's stream too
		}
		throw e;
	    }
	} catch (ThreadDeath td) {
	    // ThreadDeath must be rethrown for the thread to stop, so every stream is closed first and
	    // each close failure is only logged.
	    errors.addElement(td);
	    
	    try {
		zipStream.close();
	    } catch (IOException e) {
		errors.addElement(e);
		System.err.println( "ZipEngine: unable to close zipStream");
	    }
	    
	    try {
		zippedInputFile.close();
	    } catch (IOException e) {
		errors.addElement(e);
		System.err.println( "ZipEngine: unable to close zipfile");
	    }
	    
	    try {
		inputStream.close();
	    } catch (IOException e) {
		System.err.println( "ZipEngine: unable to close inputStream");
	    }
	    
	    throw td;
	}
    }
    
    /**
     * Lets an IOException from closing reach the caller, whereas close() records it and returns
     * false. Does nothing if no add has opened the output.
     */
    public void finish() throws IOException {
	try {
	    if (zipStream != null) {
		zipStream.close();
	    }
	} catch (ThreadDeath td) {
	    errors.addElement(td);
	    try {
		zipStream.close();
	    } catch (IOException e) {
		errors.addElement(e);
		System.err.println( "ZipEngine: couldn't close zipstream");
	    }
	    throw td;
	}
    }
    
    /**
     * Returns true when no output was opened or it closed without error.
     */
    public boolean close() throws IOException {
	try {
	    if(zipStream != null) {
		zipStream.close();
	    }
	} catch (IOException e) {
	    errors.addElement(e);
	    return false;
	}
	
	return true;
    }
    
    /**
     * Opens fullPathName through SystemUtil.getInputStream and adds its bytes under entryName,
     * with the same stream handling as addStreamEntry.
     */
    public void addFile(String fullPathName, int compressionMethod, String comment, String entryName)
    throws ZipFormatException, IOException {
	InputStream inputStream = SystemUtil.getInputStream(fullPathName);
	addStreamEntry(fullPathName, inputStream, compressionMethod, comment, entryName);
    }
    
    public void addStream(String streamName, InputStream inputStream, int compressionMethod)
    throws ZipFormatException, IOException {
	// Uses the stream name as the entry name, with an empty comment.
	addNamedStream(streamName, inputStream, compressionMethod, "");
    }
    
    public void addNamedStream(String streamName, InputStream inputStream, int compressionMethod, String comment)
    throws ZipFormatException, IOException {
	addStreamEntry(streamName, inputStream, compressionMethod, comment, streamName);
    }
    
    /**
     * This method closes the input stream, so, don't pass one in
     * that you expect to be able to use afterwards.
     */
    public void addStreamEntry(String streamName, InputStream inputStream,
    int compressionMethod, String comment, String entryName) throws ZipFormatException, IOException {
	// Both checks run before the output is opened, so a null argument does not create the zip
	// file.
	if ((inputStream == null) || (entryName == null)) throw new NullPointerException();
	ZipItem zipEntry;
	int numRead;
	
	
	try {
	    if (zipStream == null) {
		zipStream = new ZipWriter(new BufferedOutputStream(new FileOutputStream(zipPath)));
	    }
	    
	    if (inputStream != null) {
		
		// STORED entries need size and CRC in the header before the data. The whole stream is
		// therefore read into memory to compute both, then replayed from that copy.
		if (compressionMethod == ZipEntry.STORED) {	//timeConsumer
		    
		    try {
			zipEntry = new ZipItem(toZipName(entryName));
			
			// available() is only a provisional size; it is replaced below by the byte count
			// actually read.
			int size = inputStream.available();
			zipEntry.setSize(size);
			zipEntry.setMethod(ZipEntry.STORED);
			
			if ((comment != null) && (comment != "")) {
			    zipEntry.setComment(comment);
			}
			
			CRC32 crc = new CRC32();
			// the stream may be no file: keep its bytes to write them after the crc
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			numRead =  inputStream.read(BUFFER);
			while (numRead != -1) {
			    crc.update(BUFFER, 0, numRead);
			    data.write(BUFFER, 0, numRead);
			    numRead =  inputStream.read(BUFFER);
			}
			
			zipEntry.setSize(data.size());
			zipEntry.setCrc(crc.getValue());
			
			try {
			    zipStream.putNextEntry(zipEntry);
			    // With closeInput false the caller's stream is not closed here. Because
			    // inputStream is then replaced by the in-memory copy, the later close does not
			    // reach it either.
			    if (closeInput) {
				inputStream.close();
			    }
			    inputStream = new ByteArrayInputStream(data.toByteArray());
			    
			    numRead =  inputStream.read(BUFFER);
			    while (numRead != -1) {
				zipStream.write(BUFFER, 0, numRead);
				zipStream.flush();
				numRead =  inputStream.read(BUFFER);
			    }
			    
			    zipStream.closeEntry(); // flush output for this entry
			} catch (ZipFormatException zipException) {
			    errors.addElement(zipException);
			    if (zipException.getMessage().indexOf("duplicate") == -1) {
				throw zipException;
			    } else {  // duplicate entry
				if (strictDuplicates) {
				    throw zipException;
				}
			    }
			}
		    } catch (IOException e) {
			e.printStackTrace();
			throw e;
		    }
		} else {
		    // No method, size or CRC is set on this entry; the data is copied straight through in
		    // buffer-sized chunks.
		    zipEntry = new ZipItem(toZipName(entryName));
		    
		    try {
			zipStream.putNextEntry(zipEntry);
			
			numRead =  inputStream.read(BUFFER);
			while (numRead != -1) {
			    zipStream.write(BUFFER, 0, numRead);
			    numRead =  inputStream.read(BUFFER);
			}
			zipStream.flush();
			
			zipStream.closeEntry(); // flush output for this entry
		    } catch (ZipFormatException zipException) {
			// Any format error closes the input. Under strictDuplicates it is rethrown; otherwise
			// only duplicate-name errors are skipped and all others are rethrown.
			inputStream.close();
			if (strictDuplicates) {
			    throw zipException;
			} else if (zipException.getMessage().indexOf("duplicate") != -1) {
			    // duplicate entry, so skip adding this entry (continue)
			} else {
			    // Throw any other exceptions when not strict about duplicates
			    throw  zipException;
			}
		    }
		}
		
		// This close also covers the skipped-duplicate path. In the STORED path it closes only the
		// in-memory copy.
		if (closeInput) {
		    // Close input stream before reading next entry
		    inputStream.close();
		}
	    }
	} catch (ThreadDeath td) {
	    errors.addElement(td);
	    try {
		inputStream.close();
	    } catch (IOException e) {
		errors.addElement(e);
		System.err.println( "ZipEngine: couldn't close inputstream in");
	    }
	    try {
		zipStream.close();
	    } catch (IOException e) {
		errors.addElement(e);
		System.err.println( "ZipEngine: couldn't close zipoutputstream zipStream");
	    }
	    throw td;
	}
	//reset this so that the default is to close
	//the input stream automatically
	closeInput = true;
	
    }
    
    /**
     * Adds a resource with an empty comment. On ThreadDeath it also closes the output before
     * rethrowing.
     */
    public void addResource(String toRemove, String resourceName, int compressionMethod) throws ZipFormatException, IOException {
	try {
	    addNamedResource(toRemove, resourceName, compressionMethod, "");
	} catch (ThreadDeath td) {
	    errors.addElement(td);
	    try {
		zipStream.close();
	    } catch (IOException e) {
		errors.addElement(e);
		System.err.println( "ZipEngine: couldn't close zipstream");
	    }
	    throw td;
	}
    }
    
    public void addNamedResource(String toRemove, String resourceName, int compressionMethod, String comment) throws ZipFormatException, IOException {
	if ((toRemove == null) || (resourceName == null)) throw new NullPointerException();
	ZipItem zipEntry;
	InputStream inputStream = null;
	int numRead;
	try {
	    
	    inputStream = SystemUtil.getInputStream(resourceName);
	    String pathName = resourceName;
	    // The entry name is the resource path without its first toRemove.length() characters. For
	    // example, toRemove C:\build (8 characters) and resource C:\build\lib\a.jar give
	    // \lib\a.jar, which toZipName turns into lib/a.jar.
	    String entryName = toZipName(resourceName.substring(toRemove.length()));
	    
	    if (zipStream == null) {
		zipStream = new ZipWriter(new BufferedOutputStream(new FileOutputStream(zipPath)));
	    }
	    
	    if (inputStream != null) {
		
		// The stream is read once to compute the CRC, then closed and reopened by path to write
		// the data, so the resource must be readable twice. The header size comes from
		// available(), taken before the first read.
		if (compressionMethod == ZipEntry.STORED) {
		    try {
			zipEntry = new ZipItem(entryName);
			
			int size = inputStream.available();
			zipEntry.setMethod(ZipEntry.STORED);
			
			if ((comment != null) && (comment != "")) {
			    zipEntry.setComment(comment);
			}
			
			CRC32 crc = new CRC32();
			
			numRead =  inputStream.read(BUFFER);
			while (numRead != -1) {
			    crc.update(BUFFER, 0, numRead);
			    numRead =  inputStream.read(BUFFER);
			}
			
			zipEntry.setSize(size);
			zipEntry.setCrc(crc.getValue());
			
			zipStream.putNextEntry(zipEntry);
			
			inputStream.close();
			inputStream = SystemUtil.getInputStream(pathName);
			numRead =  inputStream.read(BUFFER);
			while (numRead != -1) {
			    zipStream.write(BUFFER, 0, numRead);
			    zipStream.flush();
			    numRead =  inputStream.read(BUFFER);
			}
			
		    } catch (ZipFormatException zipException) {
			errors.addElement(zipException);
			String errorString = zipException.getMessage();
			if (errorString.indexOf("duplicate") == -1) {
			    throw  zipException;
			} else if (strictDuplicates) { // duplicate entry
			    throw  zipException;
			} else {
			    System.err.println(errorString);
			}
		    } catch (IOException e) {
			e.printStackTrace();
			throw e;
		    }
		} else {
		    zipEntry = new ZipItem(entryName);
		    try {
			zipStream.putNextEntry(zipEntry);
			
			numRead =  inputStream.read(BUFFER);
			while (numRead != -1) {
			    zipStream.write(BUFFER, 0, numRead);
			    zipStream.flush();
			    numRead =  inputStream.read(BUFFER);
			}
		    } catch (ZipFormatException zipException) {
			errors.addElement(zipException);
			// Clean up
			inputStream.close();
			// Under strictDuplicates every format error is rethrown; otherwise only non-duplicate
			// ones are.
			if (strictDuplicates) {
			    throw zipException;
			} else if (zipException.getMessage().indexOf("duplicate") == -1) {
			    throw zipException;
			}
		    }
		}
		
		// Close input stream before reading next entry
		inputStream.close();
	    }
	} catch (ThreadDeath td) {
	    
	    try {
		inputStream.close();
	    } catch (IOException e) {
		System.err.println( "ZipEngine: couldn't close stream in");
	    }
	    
	    try {
		zipStream.close();
	    } catch (IOException e) {
		System.err.println( "ZipEngine: couldn't close zipOutputstream out");
	    }
	    
	    throw td;
	}
    }
}
