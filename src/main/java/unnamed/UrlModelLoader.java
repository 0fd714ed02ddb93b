package unnamed;

import java.io.InputStream;
import java.net.URL;

/**
 * A wrapper for a {@link ModelLoader} that converts a {@link URL} model into a {@link
 * GlideUrl} that the underlying ModelLoader can handle.
 *
 * @param <Data> The type of data that will be loaded by the underlying model loader.
 */
public class UrlModelLoader<Data> implements ModelLoader<URL, Data> {
  private final ModelLoader<GlideUrl, Data> delegate;

  public UrlModelLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
    delegate = concreteLoader;
  }

  @Override
  public boolean handles(URL url) {
    return true;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(
      URL url, int width, int height, Options options) {
    return delegate.buildLoadData(new GlideUrl(url), width, height, options);
  }

  /** The default factory for {@link UrlModelLoader}s. */
  public static class Factory implements ModelLoaderFactory<URL, InputStream> {

    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UrlModelLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

}
