/*
 * Detects an audio bitstream from its leading header and hands all parsing to one of three
 * StreamReader types. sniff and read share a single path: HeaderReader checks the header and its
 * flag bit, then up to 8 peeked bytes are tried against each reader in a fixed order. The chosen
 * reader is kept on the instance, so a successful sniff spares read from detecting again. On the
 * first read the extractor declares a single track, ends track setup and initialises the reader
 * before delegating every read and seek to it.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.io.IOException;

public class AudioStreamExtractor implements Extractor {

  public static final ExtractorsFactory FACTORY = new AudioStreamExtractorFactory();

  public static Extractor[] getExtractors() {
    return createExtractors();
  }

  private static Extractor[] createExtractors() {
    return new Extractor[] {new AudioStreamExtractor()};
  }

  private static ParsableByteArray rewindBuffer(ParsableByteArray buffer) {
    buffer.setPosition(0);
    return buffer;
  }

  private StreamReader reader;
  private boolean outputStarted;
  private ExtractorOutput output;

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    try {
      return sniffBitstreamType(input);
    } catch (ParserException e) {
      return false;
    }
  }

  private boolean sniffBitstreamType(ExtractorInput input) throws IOException {
    HeaderReader headerReader = new HeaderReader();
    // Only headers with flag bit value 2 set qualify; anything else is rejected before any bytes
    // are peeked.
    if (headerReader.readHeader(input, true) && (headerReader.flags & 2) == 2) {
      // At most 8 bytes are peeked, for example a 27-byte header size still peeks 8 and a 5-byte
      // one peeks 5.
      int headerSize = Math.min(headerReader.headerSize, 8);
      ParsableByteArray bufferBytes = new ParsableByteArray(headerSize);
      input.peekFully(bufferBytes.getData(), 0, headerSize);
      // Each matches call moves the buffer's read position, so the buffer is rewound before every
      // candidate; the first match wins.
      if (FirstStreamReader.matches(rewindBuffer(bufferBytes))) {
        reader = new FirstStreamReader();
      } else if (SecondStreamReader.matches(rewindBuffer(bufferBytes))) {
        reader = new SecondStreamReader();
      } else if (ThirdStreamReader.matches(rewindBuffer(bufferBytes))) {
        reader = new ThirdStreamReader();
      } else {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    // Before a reader is chosen there is no parsing state to reset, so the seek is ignored.
    if (reader != null) {
      reader.seek(position, timeUs);
    }
  }

  @Override
  public void release() {}

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkStateNotNull(this.output);
    if (reader == null) {
      // Covers a read on an instance whose sniff never ran or never matched; detection failure
      // here is fatal instead of a false result.
      if (!sniffBitstreamType(input)) {
        throw ParserException.a("Failed to determine bitstream type", null);
      }

      // Detection only peeks, so the peek position is reset for the reader to start from the
      // beginning of the input.
      input.resetPeekPosition();
    }

    // Track setup happens once per instance: a single track with id 0, then endTracks, and only
    // then is the reader given the output and track.
    if (!outputStarted) {
      TrackOutput trackOutput = output.track(0, 1);
      output.endTracks();
      reader.init(output, trackOutput);
      outputStarted = true;
    }

    return reader.read(input, seekPosition);
  }

}
