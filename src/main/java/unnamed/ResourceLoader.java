package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

/**
 * A model loader for resource ids that turns each id into an android.resource {@link Uri} and
 * loads it with an underlying model loader for Uri.
 *
 * @param <T> The type of the data that will be retrieved.
 */
public class ResourceLoader<T> implements ModelLoader<Integer, T> {
  private final ModelLoader<Uri, T> loader;
  private final Resources resources;

  public ResourceLoader(Resources resources, ModelLoader<Uri, T> loader) {
    this.resources = resources;
    this.loader = loader;
  }

  @Override
  public LoadData<T> buildLoadData(Integer model, int width, int height, Options options) {
    Uri uri = getResourceUri(model);
    return uri == null ? null : loader.buildLoadData(uri, width, height, options);
  }

  @Override
  public boolean handles(Integer model) {
    return true;
  }

  private Uri getResourceUri(Integer model) {
    try {
      return Uri.parse(
          ContentResolver.SCHEME_ANDROID_RESOURCE
              + "://"
              + resources.getResourcePackageName(model)
              + '/'
              + resources.getResourceTypeName(model)
              + '/'
              + resources.getResourceEntryName(model));
    } catch (Resources.NotFoundException e) {
      if (Log.isLoggable("ResourceLoader", Log.WARN)) {
        Log.w("ResourceLoader", "Received invalid resource id: " + model, e);
      }
      return null;
    }
  }

  /**
   * A factory for building a {@link ResourceLoader} that maps resource ids to their {@link Uri}.
   */
  public static class ResourceLoaderFactory implements ModelLoaderFactory<Integer, Uri> {
    private final Resources resources;

    public ResourceLoaderFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceLoader<Uri>(resources, g15.c());
    }

    @Override
    public void d() { }
  }

  /**
   * A factory for building a file descriptor {@link ResourceLoader} from a {@link Uri}
   * {@link ModelLoader}.
   */
  public static final class AssetFileDescriptorLoaderFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
    private final Resources resources;

    public AssetFileDescriptorLoaderFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceLoader<AssetFileDescriptor>(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void d() { }
  }

  /** A factory for building a stream {@link ResourceLoader} from a {@link Uri} {@link ModelLoader}. */
  public static class InputStreamLoaderFactory implements ModelLoaderFactory<Integer, InputStream> {
    private final Resources resources;

    public InputStreamLoaderFactory(Resources resources) {
      this.resources = resources;
    }

    @Override
    public ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ResourceLoader<InputStream>(resources, multiFactory.build(Uri.class, InputStream.class));
    }

    @Override
    public void d() { }
  }
}
