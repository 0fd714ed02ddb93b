/*
 * Parses the keyframe list stored under the "k" field of an animated-property JSON object, using a
 * caller-supplied ValueFactory for the values. parseKeyframes reads the object, turns the "k"
 * value into Keyframe entries through KeyframeValueParser, and then calls linkKeyframes so that
 * each keyframe ends where the next one begins.
 */
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

abstract class KeyframeParser {
  static JsonReader.Options KEY_FIELD = JsonReader.Options.of("k");

  static <T> List<Keyframe<T>> parseKeyframes(
      JsonReader reader, Composition composition, float scale,
      ValueFactory<T> factory, boolean multiDimensional)
      throws EOFException, JsonException {
    List<Keyframe<T>> result = new ArrayList<>();

    // A string in place of the object is treated as an expression, which is not supported: a
    // warning is recorded on the composition and an empty list is returned.
    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return result;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      // selectName returns 0 only for "k"; every other field is skipped whole.
      if (reader.selectName(KEY_FIELD) != 0) {
        reader.skipValue();
        continue;
      }
      // "k"
      if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
        reader.beginArray();
        // An array starting with a number is one value, such as [10, 20], so its numbers go to a
        // single parse call with the flag false. Otherwise each element is a keyframe object,
        // parsed with the flag true.
        if (reader.peek() == JsonReader.Token.NUMBER) {
          result.add(KeyframeValueParser.parse(reader, composition, scale, factory, false,
              multiDimensional));
        } else {
          while (reader.hasNext()) {
            result.add(KeyframeValueParser.parse(reader, composition, scale,
                factory, true, multiDimensional));
          }
        }
        reader.endArray();
      } else {
        result.add(KeyframeValueParser.parse(reader, composition, scale, factory, false,
            multiDimensional));
      }
    }
    reader.endObject();

    linkKeyframes(result);
    return result;
  }

  public static <T> void linkKeyframes(List<Keyframe<T>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      // Each keyframe ends at the next one's start frame, for example starts 0, 10 and 20 give
      // ends 10 and 20. A missing end value borrows the next start value, and path keyframes are
      // re-initialised because their data depends on both values.
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).initialize();
        }
      }
    }
    // When there is more than one keyframe, a final one lacking a start or end value is dropped,
    // for example a trailing entry that carries only a time.
    Keyframe<T> lastKeyframe = keyframes.get(size - 1);
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null)
        && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }

}
