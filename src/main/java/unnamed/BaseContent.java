/*
 * Empty abstract subclass of ContentHelpers that adds no members.
 */
package unnamed;

public abstract class BaseContent extends ContentHelpers {}
