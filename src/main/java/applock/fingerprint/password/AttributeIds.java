/*
 * Exposes one shared constant: a public array of seventeen consecutive int values.
 */
package applock.fingerprint.password;

public final class AttributeIds {
    public static final int[] attributeIds = {2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599};
}
