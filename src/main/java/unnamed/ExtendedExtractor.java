package unnamed;

/**
 * Marker interface that adds no members to ExtractorBase.
 */
public interface ExtendedExtractor extends ExtractorBase {
}
