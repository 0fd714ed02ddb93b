/*
 * Wraps another DataSource and decrypts its bytes on the fly with AES in CBC mode, using the key
 * and IV given at construction. open builds and initialises the cipher, places a CipherInputStream
 * over an UpstreamInputStream for the requested DataSpec, and opens the upstream. read then pulls
 * decrypted bytes through that stream until close releases it. Transfer listeners, the URI and the
 * response headers all pass straight through to the upstream source.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesDecryptingDataSource implements DataSource {

    private CipherInputStream cipherStream;

    private final DataSource upstream;
    private final byte[] key;
    private final byte[] iv;

    public AesDecryptingDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Assertions.checkNotNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException {
        // A non-null cipherStream marks that open ran, so the upstream is closed only after an
        // open; calling close twice closes the upstream once.
        if (cipherStream != null) {
            cipherStream = null;
            upstream.close();
        }
    }

    /**
     * Protected so a subclass can supply a different Cipher; the key and IV are applied to
     * whatever this returns.
     */
    protected Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    @Override
    public final long open(DataSpec dataSpec) throws ParserException, DataSourceException,
            UnsupportedEncodingException {
        Cipher cipher;
        try {
            cipher = createCipher();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Checked crypto errors are rethrown unchecked because open's signature does not
            // declare them.
            throw new RuntimeException(e);
        }
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            // By the JCA rules the key must be 16, 24 or 32 bytes and the CBC IV 16 bytes; other
            // lengths fail here and surface as a RuntimeException.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        UpstreamInputStream upstreamInputStream = new UpstreamInputStream(upstream, dataSpec);
        // The stream is assigned before the upstream is opened, so if opening throws, cipherStream
        // is already set and close still closes the upstream.
        this.cipherStream = new CipherInputStream(upstreamInputStream, cipher);
        upstreamInputStream.open();
        // The decrypted length is reported as unknown because padding removal means it cannot be
        // taken from the encrypted length.
        return C.LENGTH_UNSET;
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Assertions.checkNotNull(cipherStream);
        int result = cipherStream.read(buffer, offset, length);
        // CipherInputStream signals the end with -1, which is mapped to the player's own
        // end-of-input constant.
        if (result < 0) {
            return C.RESULT_END_OF_INPUT;
        }
        return result;
    }

}
