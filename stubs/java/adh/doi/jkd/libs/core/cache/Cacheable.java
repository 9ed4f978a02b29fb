/*
 * Stand-in for the Youmi ad SDK's cache contract: what a cached model provides.
 */
package adh.doi.jkd.libs.core.cache;

public interface Cacheable {
	String getCacheKey();

	long getValidCacheTime_ms();

	String serialize();

	boolean deserialize(String params);
}
