/*
 * Parameter whose actual value is a local file, described by a content type and an optional source
 * URL. Only annotated members are bound: the content type, the source, and the file bytes through
 * the getContents and setContents property. The XML therefore carries the file contents inline
 * rather than a path. Reading such XML writes the bytes to a new temporary file, so a parsed
 * parameter points at a different path from the one that was written. There is no default value,
 * so useDefault does nothing, and the parameter is set exactly when a file is present.
 */
package org.belvinia.alligator.service.parameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import javax.annotation.Nullable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.belvinia.Configuration;
import org.belvinia.alligator.XML;
import org.belvinia.alligator.service.Parameter;

@XmlRootElement
@XmlAccessorType (XmlAccessType.NONE)
public final class FileParameter extends Parameter<FileParameter> {
  private @XmlElement final String contentType;
  private @XmlElement @Nullable final URL source;
  // Not bound itself; its bytes travel through the contents property. Null means the parameter is
  // formal.
  private @Nullable File file = null;

  // Constructor for the XML binding; content type and source are null here.
  private FileParameter() {
    contentType = null;
    source      = null;
  }

  private FileParameter(final String name,
                        final String help,
                        final Direction direction,
                        final @Nullable String contentType,
                        final URL source) {
    super(name, help, direction);
    this.contentType = contentType;
    this.source      = source;
  }

  @Deprecated
  public static FileParameter create(final String name,
                                     final String help,
                                     final Direction direction) {
    return new FileParameter (name, help, direction, "*/*", null);
  }

  public static FileParameter create(final String name,
                                     final String help,
                                     final Direction direction,
                                     final String contentType) {
    return new FileParameter (name, help, direction, contentType, null);
  }

  public static FileParameter create(final String name,
                                     final String help,
                                     final Direction direction,
                                     final String contentType,
                                     final URL source) {
    return new FileParameter (name, help, direction, contentType, source);
  }

  public static FileParameter of (final Object parameter) {
    return _of_ (parameter, FileParameter.class);
  }

  public static FileParameter fromXML (final String xml) {
    return _of_ (XML.fromString (xml), FileParameter.class);
  }

  public static FileParameter fromXMLFile (final File file) {
    return _of_ (XML.fromFile (file), FileParameter.class);
  }

  public String getContentType () {
    return contentType;
  }

  // Throws IllegalArgumentException rather than returning null when no file is set.
  public File getFile () {
    if (!isActualParameter()) {
      final String message = "Parameter is not set.";
      logger.warning (message);
      throw new IllegalArgumentException (message);
    }
    return file;
  }

  // Passing null returns the parameter to the formal state.
  public void setFile (final File file) {
    this.file = file;
  }

  public URL getSource () {
    return source;
  }

  @Override
  protected boolean _isSet() {
    return file != null;
  }

  @Override
  protected void _populate (final FileParameter parameter) {
    file = parameter.file;
  }

  @Override
  public void unset() {
    file = null;
  }

  @Override
  public void useDefault() {
    // Intentionally left blank.
  }

  @Override
  protected int _hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (contentType == null ? 0 : contentType.hashCode ());
    result = prime * result + (source == null ? 0 : source.hashCode ());
    return result;
  }

  @Override
  protected boolean _equals (final FileParameter that) {
    if (contentType == null ? that.contentType != null : !contentType.equals (that.contentType)) {
      return false;
    }
    if (source == null) {
      if (that.source != null) {
        return false;
      }
    } else if (!source.equals (that.source)) {
      return false;
    }
    if (file == null) {
      if (that.file != null) {
        return false;
      }
    } else if (!file.equals (that.file)) {
      return false;
    }
    return true;
  }

  @Override
  protected String _toString () {
    return new StringBuilder ()
            .append("content-type=").append (contentType).append(", ")
            .append("source=").append (source).append(", ")
            .append("file=").append(file)
            .toString ();
  }

  /**
   * Accessor used for XML serialization.
   * @return the byte contents of the file.
   */
  @XmlElement
  private byte[] getContents() {
    // An unset file yields null, so an unset parameter is written without contents.
    if (file == null) {
      return null;
    }
    // Reads the whole file into a buffer sized from its length at this moment. The loop repeats
    // the read because a single read may fill only part of the buffer, and it stops when the
    // buffer is full or the channel reports end of stream.
    try (final ReadableByteChannel channel = Channels.newChannel (new FileInputStream (file))) {
      final ByteBuffer result = ByteBuffer.allocate ((int) file.length ());
      while (result.hasRemaining () && channel.read (result) >= 0) {}
      return result.array ();
    } catch (final IOException e) {
      // The I/O failure is rethrown unchecked so that it surfaces during marshalling.
      throw new IllegalArgumentException (e);
    }
  }

  /**
   * Mutator used for XML deserialization.
   * @param buffer the byte contents of the file.
   */
  private void setContents(final byte[] buffer) {
    // Null bytes mean the XML had no contents, so the parameter stays formal.
    if (buffer == null) {
      file = null;
    } else {
      try {
        // Each call creates a new temporary file under the configured temporary directory. The
        // try-with-resources block closes the channel before the file is stored in the field.
        final File file =
          File.createTempFile ("buffer_",
                               ".tmp",
                               Configuration.instance ().temporaryDirectory ());
        try (final WritableByteChannel channel = Channels.newChannel (new FileOutputStream (file))) {
          channel.write (ByteBuffer.wrap (buffer));
        }
        this.file = file;
      } catch (final IOException e) {
        // As in getContents, the I/O failure is rethrown unchecked.
        throw new IllegalArgumentException (e);
      }
    }
  }

  @Override
  public FileParameter copy() {
    final FileParameter result = new FileParameter (name,
                                                    help,
                                                    direction,
                                                    contentType,
                                                    source);
    // The copy shares this parameter's File reference, so both point at the same path on disk.
    result.file = file;
    result.shortname = shortname;
    result.editable = editable;
    return result;
  }
}
