/*
 * Holds fixed tables of int identifiers, one public static array per group, with no methods. Each
 * array lists its values in ascending numeric order, a lower group of values first and a much
 * higher group after it, and several arrays repeat values from others. The class is abstract and
 * has only static members, so it cannot be instantiated directly. Code that reads an entry by
 * index depends on its position, so inserting or removing a value shifts every later index.
 */
package app.res;

public abstract class StyleableAttrs {
    /**
     * Twenty-four entries; its first five also open attrsAvatar, and it contains both values of
     * attrsBadge.
     */
    public static final int[] attrsLayout = {
        16843039, 16843040, 16843840, 2130903122, 2130903147, 2130903148, 2130903149,
        2130903150, 2130903151, 2130903153, 2130903154, 2130903155, 2130903156, 2130903571, 2130903777, 2130903778,
        2130903779, 2130903923, 2130903925, 2130903926, 2130903930, 2130904005, 2130904013, 2130904017
    };
    /**
     * Eleven consecutive values, each one greater than the value before it.
     */
    public static final int[] attrsSlide = {
        2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210,
        2130903211, 2130903212, 2130903213, 2130903214
    };
    /**
     * Seven lower-group values come first; the array also holds both attrsBadge values.
     */
    public static final int[] attrsText = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903223,
        2130903224, 2130903228, 2130903229, 2130903232, 2130903233, 2130903234, 2130903236, 2130903237, 2130903238,
        2130903239, 2130903240, 2130903241, 2130903242, 2130903247, 2130903248, 2130903249, 2130903251, 2130903265,
        2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903473, 2130903583, 2130903597,
        2130903601, 2130903986, 2130904005, 2130904013, 2130904026, 2130904177, 2130904192
    };
    public static final int[] attrsPanel = {
        2130903261, 2130903264
    };
    public static final int[] attrsBar = {
        2130903262, 2130903808, 2130904003
    };
    public static final int[] attrsGrid = {
        2130903145, 2130903146
    };
    /**
     * Holds only the first value of attrsGrid.
     */
    public static final int[] attrsSingle = {
        2130903145
    };
    public static final int[] attrsFrame = {
        16843017, 16843264, 2130903568
    };
    public static final int[] attrsRipple = {
        16843296, 16843916, 2130903449, 2130904033, 2130904034, 2130904035, 2130904036
    };
    /**
     * Its second to fifth values also open attrsFab, and it holds 2130903379, the one value
     * missing from the run in attrsToast.
     */
    public static final int[] attrsSearch = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903122, 2130903123,
        2130903379, 2130903457, 2130903596, 2130903598, 2130903599, 2130903600, 2130903602, 2130903603, 2130903986,
        2130904005, 2130904013, 2130904078, 2130904079, 2130904241
    };
    public static final int[] attrsTab = {
        16842766, 2130903221, 2130904002, 2130904039
    };
    public static final int[] attrsDrawer = {
        16843277, 2130903122, 2130903406, 2130903407, 2130903408, 2130903409, 2130903909,
        2130903971, 2130904313, 2130904314, 2130904315
    };
    public static final int[] attrsFab = {
        16843191, 16843192, 16843193, 16843194, 2130903628, 2130903640, 2130903641,
        2130903648, 2130903649, 2130903654
    };
    /**
     * Contains both attrsDivider values, at the sixth and eleventh positions.
     */
    public static final int[] attrsSpinner = {
        16843015, 2130903185, 2130903187, 2130903189, 2130903190, 2130903194, 2130903215,
        2130903230, 2130903474, 2130903481, 2130904281
    };
    public static final int[] attrsDivider = {
        2130903194, 2130904281
    };
    /**
     * Its two values recur in attrsLayout, attrsText, attrsSearch, attrsAvatar, attrsBanner and
     * attrsHeader; a change here leaves those copies as they are.
     */
    public static final int[] attrsBadge = {
        2130904005, 2130904013
    };
    public static final int[] attrsChip = {
        16843958, 16844159, 2130903754
    };
    /**
     * Differs from attrsChip only in its first value; the last two values are shared.
     */
    public static final int[] attrsCard = {
        16842804, 16844159, 2130903754
    };
    public static final int[] attrsSheet = {
        2130903773, 2130903775, 2130903903, 2130904087, 2130904227
    };
    /**
     * Its single value is also the middle entry of attrsBar.
     */
    public static final int[] attrsMenu = {
        2130903808
    };
    public static final int[] attrsDialog = {
        2130903152
    };
    /**
     * Ten values running from 2130903374 to 2130903384, with only 2130903379 skipped.
     */
    public static final int[] attrsToast = {
        2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903380, 2130903381,
        2130903382, 2130903383, 2130903384
    };
    /**
     * Eight values: the first five of attrsLayout, one value of its own, then the attrsBadge pair.
     */
    public static final int[] attrsAvatar = {
        16843039, 16843040, 16843840, 2130903122, 2130903147, 2130903373, 2130904005,
        2130904013
    };
    public static final int[] attrsBanner = {
        16843039, 2130903076, 2130903095, 2130903119, 2130903122, 2130903123, 2130903457,
        2130903828, 2130904005, 2130904013
    };
    /**
     * Twelve lower-group values followed by four higher ones.
     */
    public static final int[] attrsCaption = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
        16843107, 16843108, 16843692, 16844165, 2130903555, 2130903564, 2130904132, 2130904187
    };
    public static final int[] attrsHint = {
        2130904182
    };
    /**
     * The largest table: seven lower-group values lead, and the attrsBadge pair sits among the
     * higher values.
     */
    public static final int[] attrsHeader = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903168,
        2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177,
        2130903178, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903393, 2130903394,
        2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903475,
        2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903482, 2130903483, 2130903486, 2130903578,
        2130903579, 2130903580, 2130903581, 2130903587, 2130903588, 2130903589, 2130903590, 2130903934, 2130903935,
        2130903936, 2130903937, 2130903938, 2130903947, 2130903948, 2130903949, 2130903957, 2130903958, 2130903959,
        2130904005, 2130904013, 2130904059, 2130904060, 2130904061, 2130904062, 2130904063, 2130904064, 2130904065,
        2130904091, 2130904092, 2130904093
    };
    /**
     * Its first value also leads attrsText and attrsCard.
     */
    public static final int[] attrsFooter = {
        16842804, 2130903471, 2130903472
    };
}
