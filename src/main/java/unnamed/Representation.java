/*
 * Describes how a DASH representation's media is split into segments and converts between segment
 * numbers and media times in microseconds. A single-segment base only exposes an index byte range.
 * Multi-segment bases take start times, durations and counts from an explicit timeline list or
 * from a fixed segment duration. For live layouts with a count of -1, they also use the current
 * time, the period start and the time-shift buffer depth. SegmentList takes URLs from a fixed
 * list, while SegmentTemplate fills URL templates with the segment number and start time.
 */
package unnamed;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

/** A DASH representation. */
public abstract class Representation {

  final RangedUri initializationUri;
  /**
   * Units per second for presentationTimeOffset, segment durations and timeline times; for
   * example, at timescale 90000, 90000 units make one second.
   */
  final long timescale;
  final long presentationTimeOffset;

  public Representation(RangedUri initializationUri, long timescale, long presentationTimeOffset) {
    this.initializationUri = initializationUri;
    this.timescale = timescale;
    this.presentationTimeOffset = presentationTimeOffset;
  }

  public RangedUri getInitializationUri(RepresentationHolder repHolder) {
    return initializationUri;
  }

  /**
   * Converts the offset from timescale units to microseconds; for example, offset 180000 at
   * timescale 90000 gives 2000000 us.
   */
  public long getPresentationTimeOffsetUs() {
    return Util.scaleLargeTimestamp(presentationTimeOffset, 1000000L, timescale);
  }

  /**
   * Media stored as one resource whose segment index sits at a known byte range.
   */
  public static class SingleSegmentBase extends Representation {
    final long indexStart;
    final long indexLength;

    public SingleSegmentBase( RangedUri initialization, long timescale, long presentationTimeOffset, long indexStart, long indexStartLength) {
      super(initialization, timescale, presentationTimeOffset);
      this.indexStart = indexStart;
      this.indexLength = indexStartLength;
    }

    public SingleSegmentBase() {
      // Defaults to no initialization range, timescale 1, zero offset and zero index length, so
      // getIndex returns null.
      this(null, 1, 0, 0, 0);
    }

    public RangedUri getIndex() {
      // A non-positive length means no index range; otherwise the range is built with null in
      // place of a URL string, carrying only start and length.
      return indexLength <= 0 ? null : new RangedUri(null, indexStart, indexLength);
    }

  }

  /**
   * Segment numbers start at startNumber. With a timeline, segment k uses entry k - startNumber;
   * without one, every segment lasts segmentDuration timescale units.
   */
  public static abstract class MultiSegmentBase extends Representation {

    final List<SegmentTimelineElement> segmentTimeline;
    final long startNumber;
    /**
     * A microsecond amount added to the live-edge time, so segments count as available that much
     * earlier.
     */
    final long availabilityTimeOffset;
    /**
     * The value -9223372036854775807 makes getFirstAvailableSegmentNum ignore the buffer window.
     */
    private final long timeShiftBufferDepth;
    private final long periodStartTimeUs;

    final long segmentDuration;

    public MultiSegmentBase(RangedUri initialization, long timescale, long presentationTimeOffset, long startNumber, long segmentDuration, List<SegmentTimelineElement> segmentTimeline, long availabilityTimeOffset, long timeShiftBufferDepth, long periodStartTimeUs) {
      super(initialization, timescale, presentationTimeOffset);
      this.startNumber = startNumber;
      this.segmentDuration = segmentDuration;
      this.segmentTimeline = segmentTimeline;
      this.availabilityTimeOffset = availabilityTimeOffset;
      this.timeShiftBufferDepth = timeShiftBufferDepth;
      this.periodStartTimeUs = periodStartTimeUs;
    }

    /** Returns the number of segments, or -1 when unbounded. */
    public abstract long getSegmentCount(long periodDurationUs);

    public abstract RangedUri getSegmentUrl(RepresentationHolder repHolder, long segmentIndex);

    /**
     * A bounded layout returns its fixed count. For live, the count is the edge segment (now minus
     * period start plus availabilityTimeOffset) minus the first segment in the buffer window. For
     * example, 2 s segments numbered from 0, 20 s into the period with a 10 s buffer give 10 - 5 =
     * 5.
     */
    public long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs) {
      long segmentCount = getSegmentCount(periodDurationUs);
      if (segmentCount != -1L) {
        return segmentCount;
      }
      long nowInPeriodUs = nowUnixTimeUs - periodStartTimeUs;
      long nowInPeriodPlusAstoWindowUs = nowInPeriodUs + availabilityTimeOffset;
      long nowInPeriodSegmentNum = getSegmentNum(nowInPeriodPlusAstoWindowUs, periodDurationUs);
      long nowInWindowSegmentNum = getFirstAvailableSegmentNum(periodDurationUs, nowUnixTimeUs);
      return (int) (nowInPeriodSegmentNum - nowInWindowSegmentNum);
    }

    /**
     * The buffer window applies only to live layouts with a set depth. It starts at the segment
     * holding now minus the depth, but never before startNumber.
     */
    public long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs) {
      boolean isLive = getSegmentCount(periodDurationUs) == -1L;
      if (!isLive || timeShiftBufferDepth == -9223372036854775807L) {
        return getFirstSegmentNum();
      }
      long nowInPeriodUs = nowUnixTimeUs - periodStartTimeUs;
      long timeShiftBufferStartInPeriodUs = nowInPeriodUs - timeShiftBufferDepth;
      long timeShiftBufferStartSegmentNum = getSegmentNum(timeShiftBufferStartInPeriodUs, periodDurationUs);
      return Math.max(getFirstSegmentNum(), timeShiftBufferStartSegmentNum);
    }

    public long getFirstSegmentNum() {
      return startNumber;
    }

    public long getSegmentEndTimeUs(long periodDurationUs, long nowUnixTimeUs) {
      // Timeline layouts return -9223372036854775807. Otherwise the result is the start plus
      // duration of segment (first available + available count), moved back by
      // availabilityTimeOffset; with the example above that is segment 10, ending at 22 s.
      if (segmentTimeline != null) return -9223372036854775807L;
      long nowInWindowSegmentNum = getFirstAvailableSegmentNum(periodDurationUs, nowUnixTimeUs);
      long endWindowSegmentNum = nowInWindowSegmentNum + getAvailableSegmentCount(periodDurationUs, nowUnixTimeUs);
      long segmentEndTimeInPeriodUs = getSegmentTimeUs(endWindowSegmentNum) + getSegmentDurationUs(endWindowSegmentNum, periodDurationUs);
      return segmentEndTimeInPeriodUs - availabilityTimeOffset;
    }

    public final long getSegmentDurationUs(long sequenceNumber, long periodDurationUs) {
      // Timeline entries give their own duration, multiplied by 1000000 before dividing by
      // timescale to keep precision.
      if (segmentTimeline != null) return segmentTimeline.get((int) (sequenceNumber - startNumber)).duration * 1000000L / timescale;
      long segmentCount = getSegmentCount(periodDurationUs);
      // In a bounded layout, the last segment gets the rest of the period. For example, a 7 s
      // period with 2 s segments has 4 segments, and the last starts at 6 s and lasts 1 s; every
      // other segment lasts segmentDuration.
      return segmentCount != -1L && sequenceNumber == (getFirstSegmentNum() + segmentCount - 1)
              ? (periodDurationUs - getSegmentTimeUs(sequenceNumber)) : segmentDuration * 1000000L / timescale;
    }

    public long getSegmentNum(long timeUs, long periodDurationUs) {
      long firstSegmentNum = getFirstSegmentNum();
      long segmentCount = getSegmentCount(periodDurationUs);
      // An empty layout maps every time to the first segment number.
      if (segmentCount == 0) return firstSegmentNum;
      // Without a timeline, the segment is startNumber + time / duration, clamped at startNumber
      // and, when bounded, at the last segment. For example, with 2 s segments from number 1, 5 s
      // gives 1 + 2 = 3.
      if (segmentTimeline == null) {
        long durationUs = segmentDuration * 1000000L / timescale;
        long segmentNum = startNumber + timeUs / durationUs;
        if (segmentNum < firstSegmentNum) return firstSegmentNum;
        return segmentCount == -1L ? segmentNum : Math.min(segmentNum, firstSegmentNum + segmentCount - 1);
      }
      // Binary search by start time: an exact match returns that segment; otherwise the result is
      // the last segment starting before timeUs, or the first segment when timeUs precedes them
      // all.
      long segmentLowIndex = firstSegmentNum;
      long segmentHighIndex = firstSegmentNum + segmentCount - 1;
      while (segmentLowIndex <= segmentHighIndex) {
        long segmentMidIndex = segmentLowIndex + (segmentHighIndex - segmentLowIndex) / 2;
        long segmentStartTimeUs = getSegmentTimeUs(segmentMidIndex);
        if (segmentStartTimeUs < timeUs) {
          segmentLowIndex = segmentMidIndex + 1;
        } else if (segmentStartTimeUs > timeUs) {
          segmentHighIndex = segmentMidIndex - 1;
        } else {
          return segmentMidIndex;
        }
      }
      return segmentLowIndex == firstSegmentNum ? segmentLowIndex : segmentHighIndex;
    }

    /**
     * Timeline start times are shifted by presentationTimeOffset; computed times are not. For
     * example, with timescale 1000, duration 2000 and startNumber 1, segment 4 starts at 3 * 2000
     * = 6000 units, which is 6000000 us.
     */
    public final long getSegmentTimeUs(long sequenceNumber) {
      long unscaledSegmentTime;
      if (segmentTimeline != null) {
        unscaledSegmentTime = segmentTimeline.get((int) (sequenceNumber - startNumber)).startTime
                - presentationTimeOffset;
      } else {
        unscaledSegmentTime = (sequenceNumber - startNumber) * segmentDuration;
      }
      long out = Util.scaleLargeTimestamp(unscaledSegmentTime, 1000000L, timescale);
      return out;
    }

    /**
     * True only when a timeline is present; SegmentList overrides this to return true.
     */
    public boolean isExplicit() {
      return segmentTimeline != null;
    }

  }

  /**
   * The count is the URL list size whatever the period duration, and segment URLs are looked up by
   * segment number minus startNumber.
   */
  public static final class SegmentList extends MultiSegmentBase {
    final List<RangedUri> segmentUrls;

    public SegmentList( RangedUri initialization, long timescale, long presentationTimeOffset, long startNum, long segDuration, List<SegmentTimelineElement> timeline, long availabilityTimeOffset, List<RangedUri> segUrls, long timeShiftBufferDepth, long periodStartTimeUs) {
      super(
              initialization,
              timescale,
              presentationTimeOffset,
              startNum,
              segDuration,
              timeline,
              availabilityTimeOffset,
              timeShiftBufferDepth,
              periodStartTimeUs);
      segmentUrls = segUrls;
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
      return segmentUrls.size();
    }

    @Override
    public RangedUri getSegmentUrl(RepresentationHolder representationHolder, long segmentIndex) {
      return segmentUrls.get((int) (segmentIndex - startNumber));
    }

    @Override
    public boolean isExplicit() {
      return true;
    }

  }

  /**
   * One timeline entry; startTime and duration are in the representation's timescale units.
   */
  public static final class SegmentTimelineElement {
    final long startTime;
    final long duration;

    public SegmentTimelineElement(long startTime, long duration) {
      this.startTime = startTime;
      this.duration = duration;
    }


    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || SegmentTimelineElement.class != o.getClass()) return false;
      SegmentTimelineElement that = (SegmentTimelineElement) o;
      return this.startTime == that.startTime && this.duration == that.duration;
    }

    @Override
    public int hashCode() {
      // Mixes the low 32 bits of both fields; elements that are equal under equals always get the
      // same hash.
      return 31 * (int) startTime + (int) duration;
    }

  }

  public static final class SegmentTemplate extends MultiSegmentBase {

    final UrlTemplate initializationTemplate;
    final UrlTemplate mediaTemplate;
    /**
     * -1 means no explicit last segment number, so getSegmentCount falls through to the
     * period-based rules.
     */
    final long endNumber;

    public SegmentTemplate(
        RangedUri initialization,
        long timescale,
        long presentationTimeOffset,
        long startNum,
        long endNum,
        long segDuration,
        List<SegmentTimelineElement> timeline,
        long availabilityTimeOffset,
        UrlTemplate initializationTemplate,
        UrlTemplate mediaTemplate,
        long timeShiftBufferDepth,
        long periodStartTimeUs) {
      super(
          initialization, timescale,
              presentationTimeOffset, startNum,
              segDuration, timeline,
              availabilityTimeOffset, timeShiftBufferDepth,
              periodStartTimeUs);
      this.initializationTemplate = initializationTemplate;
      this.mediaTemplate = mediaTemplate;
      this.endNumber = endNum;
    }

    @Override
    public RangedUri getInitializationUri(RepresentationHolder repHolder) {
      if (initializationTemplate != null) {
        com.google.android.exoplayer2.v0 format = repHolder.format;
        String urlString = initializationTemplate.buildUri(format.a, 0, format.h, 0);
        return new RangedUri(urlString, 0, -1L);
      }
      return super.getInitializationUri(repHolder);
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
      if (segmentTimeline != null) return segmentTimeline.size();
      if (endNumber != -1L) return endNumber - startNumber + 1;
      if (periodDurationUs != -9223372036854775807L) {
        // BigInteger keeps both products from overflowing a long. For example, a 7000000 us period
        // at timescale 1000 over 2000-unit segments gives 7e9 / 2e9 = 3.5, rounded up to 4.
        BigInteger numerator =
                BigInteger.valueOf(periodDurationUs).multiply(BigInteger.valueOf(timescale));
        BigInteger denominator =
                BigInteger.valueOf(segmentDuration).multiply(BigInteger.valueOf(1000000L));
        return BigIntegerUtil.divide(numerator, denominator, RoundingMode.CEILING).longValue();
      }
      return -1L;
    }

    @Override
    public RangedUri getSegmentUrl(RepresentationHolder representationHolder, long sequenceNumber) {
      long time;
      if (segmentTimeline != null) time = segmentTimeline.get((int) (sequenceNumber - startNumber)).startTime;
      else time = (sequenceNumber - startNumber) * segmentDuration;
      UrlTemplate template = mediaTemplate;
      com.google.android.exoplayer2.v0 format = representationHolder.format;
      String uri = template.buildUri(format.a, sequenceNumber, format.h, time);
      return new RangedUri(uri, 0, -1L);
    }
  }
}
