/*
 * Four mutable, initially empty raw maps for current and legacy serializers and parsers.
 */
package keys;

import java.util.HashMap;
import java.util.Map;

public final class KeyRegistrySnapshot {
    public final Map serializerMap = new HashMap();
    public final Map parserMap = new HashMap();
    public final Map legacySerializerMap = new HashMap();
    public final Map legacyParserMap = new HashMap();
}
