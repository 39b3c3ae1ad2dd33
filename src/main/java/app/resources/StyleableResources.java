/*
 * Holds fixed tables of int attribute ids, along with named positions into those tables. Each
 * attrSetN array is read by index. Each attrSetNIndexM constant holds the value M, which is the
 * position of one entry in attrSetN, so code that reads a styled value pairs an array with its
 * constants. The index constants are compile-time constants and are inlined into any class that
 * uses them. The arrays are built once in the static block. Within each array the values run in
 * ascending order, and not every position has a named constant.
 */
package app.resources;

/**
 * Attribute id sets for styled views; each index constant is a position in the
 * set with the same number.
 */
public final class StyleableResources {

    /**
     * attrSet4Index9 = 9 selects attrSet4[9], the tenth of nineteen values, which is 2130968673.
     * attrSet4 has named positions 0 through 17, and position 18 has no constant.
     */
    public static final int attrSet4Index9 = 9;
    /**
     * attrSet6 holds 42 values, so 41 is its last valid position and attrSet6[41] is 2130969792.
     * Its constants cover 0 to 41 except 38.
     */
    public static final int attrSet6Index41 = 41;
    /**
     * attrSet16 holds 21 values, with constants for 0 to 16, 19 and 20. attrSet16Index5 picks
     * attrSet16[5], which is 16843237, the last of its six leading smaller values.
     */
    public static final int attrSet16Index5 = 5;
    /**
     * attrSet22 and attrSet21 list the same two values in the same order, so their Index0 and
     * Index1 constants reach equal numbers even though the two arrays are separate objects.
     */
    public static final int attrSet22Index0 = 0;
    /**
     * attrSet29 holds 34 values, and its constants run from 0 to 33 but skip 27 and 28.
     * attrSet29Index13 picks attrSet29[13], which is 2130969176.
     */
    public static final int attrSet29Index13 = 13;
    /**
     * attrSet35 holds 16 values, but only 0 to 10, 12 and 14 are named, which leaves 11, 13 and 15
     * without a constant. attrSet35[6] is 16843105.
     */
    public static final int attrSet35Index6 = 6;
    /**
     * attrSet37 is the largest table, with 65 values. Its constants cover 0 to 54 and 57 to 64, so
     * attrSet37Index42 picks attrSet37[42], which is 2130969118.
     */
    public static final int attrSet37Index42 = 42;
    public static final int attrSet4Index10 = 10;
    public static final int attrSet16Index6 = 6;
    public static final int attrSet22Index1 = 1;
    public static final int attrSet29Index14 = 14;
    public static final int attrSet35Index7 = 7;
    public static final int attrSet37Index43 = 43;
    public static final int attrSet4Index11 = 11;
    /**
     * attrSet7 holds seven values, and the constants 0 to 6 name every one of them.
     */
    public static final int attrSet7Index0 = 0;
    public static final int attrSet16Index7 = 7;
    public static final int attrSet29Index15 = 15;
    public static final int attrSet35Index8 = 8;
    public static final int attrSet37Index44 = 44;
    public static final int attrSet4Index12 = 12;
    public static final int attrSet7Index1 = 1;
    public static final int attrSet16Index8 = 8;
    /**
     * attrSet23 is exactly the pair 2130969536 and 2130969539. The same adjacent pair also appears
     * in attrSet4, 6, 11, 16, 20, 29 and 37, at a different place in each: positions 17 and 18 in
     * attrSet4, and 55 and 56 in attrSet37. In attrSet6, 11, 16, 29 and 37, the positions holding
     * this pair are among those with no index constant.
     */
    public static final int attrSet23Index0 = 0;
    public static final int attrSet29Index16 = 16;
    public static final int attrSet35Index9 = 9;
    public static final int attrSet37Index45 = 45;
    public static final int attrSet4Index13 = 13;
    public static final int attrSet7Index2 = 2;
    public static final int attrSet16Index9 = 9;
    public static final int attrSet23Index1 = 1;
    public static final int attrSet29Index17 = 17;
    public static final int attrSet35Index10 = 10;
    public static final int attrSet37Index46 = 46;
    public static final int attrSet4Index14 = 14;
    public static final int attrSet7Index3 = 3;
    public static final int attrSet16Index10 = 10;
    public static final int attrSet29Index18 = 18;
    /**
     * attrSet35Index12 follows Index10 with no Index11 between them. attrSet35[12] is 2130969079,
     * the first of its four larger values.
     */
    public static final int attrSet35Index12 = 12;
    public static final int attrSet37Index47 = 47;
    public static final int attrSet4Index15 = 15;
    public static final int attrSet7Index4 = 4;
    public static final int attrSet16Index11 = 11;
    public static final int attrSet24Index0 = 0;
    public static final int attrSet29Index19 = 19;
    public static final int attrSet35Index14 = 14;
    public static final int attrSet37Index48 = 48;
    public static final int attrSet4Index16 = 16;
    public static final int attrSet7Index5 = 5;
    public static final int attrSet16Index12 = 12;
    public static final int attrSet24Index1 = 1;
    public static final int attrSet29Index20 = 20;
    public static final int attrSet37Index49 = 49;
    public static final int attrSet4Index17 = 17;
    public static final int attrSet7Index6 = 6;
    public static final int attrSet16Index13 = 13;
    public static final int attrSet24Index2 = 2;
    public static final int attrSet29Index21 = 21;
    /**
     * attrSet36 has a single value, so 0 is its only valid position. The same holds for attrSet12,
     * attrSet15, attrSet30, attrSet31 and attrSet32, and any larger index would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int attrSet36Index0 = 0;
    public static final int attrSet37Index50 = 50;
    public static final int attrSet16Index14 = 14;
    public static final int attrSet29Index22 = 22;
    public static final int attrSet37Index51 = 51;
    /**
     * attrSet5Index3 is the only named position in attrSet5, which holds 13 values. attrSet5[3] is
     * 2130968714.
     */
    public static final int attrSet5Index3 = 3;
    public static final int attrSet8Index0 = 0;
    public static final int attrSet16Index15 = 15;
    public static final int attrSet25Index0 = 0;
    public static final int attrSet29Index23 = 23;
    public static final int attrSet37Index0 = 0;
    public static final int attrSet37Index52 = 52;
    public static final int attrSet8Index1 = 1;
    public static final int attrSet16Index16 = 16;
    public static final int attrSet25Index1 = 1;
    public static final int attrSet29Index24 = 24;
    public static final int attrSet37Index1 = 1;
    public static final int attrSet37Index53 = 53;
    public static final int attrSet6Index0 = 0;
    public static final int attrSet16Index19 = 19;
    public static final int attrSet25Index2 = 2;
    public static final int attrSet29Index25 = 25;
    public static final int attrSet37Index2 = 2;
    public static final int attrSet37Index54 = 54;
    public static final int attrSet6Index1 = 1;
    public static final int attrSet9Index0 = 0;
    public static final int attrSet16Index20 = 20;
    public static final int attrSet29Index26 = 26;
    public static final int attrSet37Index3 = 3;
    /**
     * attrSet37Index57 resumes after Index54, skipping 55 and 56. attrSet37[57] is 2130969647, and
     * attrSet37Index64 names the last value, 2130969693.
     */
    public static final int attrSet37Index57 = 57;
    public static final int attrSet6Index2 = 2;
    public static final int attrSet9Index1 = 1;
    public static final int attrSet26Index0 = 0;
    /**
     * attrSet29Index29 resumes after Index26, and attrSet29[29] is 2130969664.
     */
    public static final int attrSet29Index29 = 29;
    public static final int attrSet37Index4 = 4;
    public static final int attrSet37Index58 = 58;
    public static final int attrSet6Index3 = 3;
    public static final int attrSet9Index2 = 2;
    public static final int attrSet17Index0 = 0;
    public static final int attrSet26Index1 = 1;
    public static final int attrSet29Index30 = 30;
    public static final int attrSet37Index5 = 5;
    public static final int attrSet37Index59 = 59;
    public static final int attrSet6Index4 = 4;
    public static final int attrSet17Index1 = 1;
    public static final int attrSet26Index2 = 2;
    public static final int attrSet29Index31 = 31;
    public static final int attrSet37Index6 = 6;
    public static final int attrSet37Index60 = 60;
    public static final int attrSet6Index5 = 5;
    public static final int attrSet10Index0 = 0;
    public static final int attrSet17Index2 = 2;
    public static final int attrSet29Index32 = 32;
    public static final int attrSet37Index7 = 7;
    public static final int attrSet37Index61 = 61;
    public static final int attrSet6Index6 = 6;
    public static final int attrSet10Index1 = 1;
    public static final int attrSet27Index0 = 0;
    public static final int attrSet29Index33 = 33;
    public static final int attrSet37Index8 = 8;
    public static final int attrSet37Index62 = 62;
    public static final int attrSet6Index7 = 7;
    /**
     * attrSet18 holds ten values, and its constants name 1 to 4 and 6 to 9, so positions 0 and 5
     * have none. attrSet18[1] is 2130968946.
     */
    public static final int attrSet18Index1 = 1;
    public static final int attrSet27Index1 = 1;
    public static final int attrSet37Index9 = 9;
    public static final int attrSet37Index63 = 63;
    public static final int attrSet6Index8 = 8;
    public static final int attrSet11Index0 = 0;
    public static final int attrSet18Index2 = 2;
    public static final int attrSet27Index2 = 2;
    public static final int attrSet30Index0 = 0;
    public static final int attrSet37Index10 = 10;
    public static final int attrSet37Index64 = 64;
    public static final int attrSet6Index9 = 9;
    public static final int attrSet11Index1 = 1;
    public static final int attrSet18Index3 = 3;
    public static final int attrSet27Index3 = 3;
    public static final int attrSet37Index11 = 11;
    public static final int attrSet6Index10 = 10;
    public static final int attrSet11Index2 = 2;
    public static final int attrSet18Index4 = 4;
    public static final int attrSet27Index4 = 4;
    public static final int attrSet31Index0 = 0;
    public static final int attrSet37Index12 = 12;
    /**
     * attrSet38 holds three values, all named by Index0 to Index2.
     */
    public static final int attrSet38Index0 = 0;
    public static final int attrSet6Index11 = 11;
    public static final int attrSet11Index3 = 3;
    public static final int attrSet18Index6 = 6;
    public static final int attrSet37Index13 = 13;
    public static final int attrSet38Index1 = 1;
    public static final int attrSet6Index12 = 12;
    public static final int attrSet11Index4 = 4;
    public static final int attrSet18Index7 = 7;
    /**
     * attrSet28 (14 values), attrSet19 (10), attrSet33 (10) and attrSet27 (5) each have a constant
     * for every position they hold.
     */
    public static final int attrSet28Index0 = 0;
    public static final int attrSet32Index0 = 0;
    public static final int attrSet37Index14 = 14;
    public static final int attrSet38Index2 = 2;
    public static final int attrSet6Index13 = 13;
    public static final int attrSet11Index5 = 5;
    public static final int attrSet18Index8 = 8;
    public static final int attrSet28Index1 = 1;
    public static final int attrSet37Index15 = 15;
    public static final int attrSet6Index14 = 14;
    public static final int attrSet11Index6 = 6;
    public static final int attrSet18Index9 = 9;
    public static final int attrSet28Index2 = 2;
    public static final int attrSet33Index0 = 0;
    public static final int attrSet37Index16 = 16;
    /**
     * attrSet1 holds eight values, and attrSet1Index0 to attrSet1Index7 name all of them. For
     * example, attrSet1[7] is 2130969659.
     */
    public static final int attrSet1Index0 = 0;
    public static final int attrSet6Index15 = 15;
    public static final int attrSet11Index7 = 7;
    public static final int attrSet28Index3 = 3;
    public static final int attrSet33Index1 = 1;
    public static final int attrSet37Index17 = 17;
    public static final int attrSet1Index1 = 1;
    public static final int attrSet6Index16 = 16;
    public static final int attrSet11Index8 = 8;
    public static final int attrSet19Index0 = 0;
    public static final int attrSet28Index4 = 4;
    public static final int attrSet33Index2 = 2;
    public static final int attrSet37Index18 = 18;
    public static final int attrSet1Index2 = 2;
    public static final int attrSet6Index17 = 17;
    public static final int attrSet11Index9 = 9;
    public static final int attrSet19Index1 = 1;
    public static final int attrSet28Index5 = 5;
    public static final int attrSet33Index3 = 3;
    public static final int attrSet37Index19 = 19;
    public static final int attrSet1Index3 = 3;
    public static final int attrSet6Index18 = 18;
    public static final int attrSet11Index10 = 10;
    public static final int attrSet19Index2 = 2;
    public static final int attrSet28Index6 = 6;
    public static final int attrSet33Index4 = 4;
    public static final int attrSet37Index20 = 20;
    public static final int attrSet1Index4 = 4;
    public static final int attrSet6Index19 = 19;
    public static final int attrSet11Index11 = 11;
    public static final int attrSet19Index3 = 3;
    public static final int attrSet28Index7 = 7;
    public static final int attrSet33Index5 = 5;
    public static final int attrSet37Index21 = 21;
    public static final int attrSet1Index5 = 5;
    public static final int attrSet6Index20 = 20;
    public static final int attrSet11Index12 = 12;
    public static final int attrSet19Index4 = 4;
    public static final int attrSet28Index8 = 8;
    public static final int attrSet33Index6 = 6;
    public static final int attrSet37Index22 = 22;
    public static final int attrSet1Index6 = 6;
    public static final int attrSet6Index21 = 21;
    /**
     * attrSet11 holds 17 values, and its constants skip 13 and 14, so Index12 is followed by
     * Index15. Index15 picks attrSet11[15], which is 2130969579, and Index16 names the last value.
     */
    public static final int attrSet11Index15 = 15;
    public static final int attrSet19Index5 = 5;
    public static final int attrSet28Index9 = 9;
    public static final int attrSet33Index7 = 7;
    public static final int attrSet37Index23 = 23;
    public static final int attrSet1Index7 = 7;
    public static final int attrSet6Index22 = 22;
    public static final int attrSet11Index16 = 16;
    public static final int attrSet19Index6 = 6;
    public static final int attrSet28Index10 = 10;
    public static final int attrSet33Index8 = 8;
    public static final int attrSet37Index24 = 24;
    public static final int attrSet6Index23 = 23;
    public static final int attrSet19Index7 = 7;
    public static final int attrSet28Index11 = 11;
    public static final int attrSet33Index9 = 9;
    public static final int attrSet37Index25 = 25;
    public static final int attrSet2Index0 = 0;
    public static final int attrSet6Index24 = 24;
    public static final int attrSet12Index0 = 0;
    public static final int attrSet19Index8 = 8;
    public static final int attrSet28Index12 = 12;
    public static final int attrSet37Index26 = 26;
    public static final int attrSet2Index1 = 1;
    public static final int attrSet6Index25 = 25;
    public static final int attrSet19Index9 = 9;
    public static final int attrSet28Index13 = 13;
    /**
     * attrSet34 holds eight values, all named by Index0 to Index7.
     */
    public static final int attrSet34Index0 = 0;
    public static final int attrSet37Index27 = 27;
    public static final int attrSet2Index2 = 2;
    public static final int attrSet6Index26 = 26;
    public static final int attrSet13Index0 = 0;
    public static final int attrSet34Index1 = 1;
    public static final int attrSet37Index28 = 28;
    public static final int attrSet6Index27 = 27;
    public static final int attrSet13Index1 = 1;
    public static final int attrSet20Index0 = 0;
    public static final int attrSet29Index0 = 0;
    public static final int attrSet34Index2 = 2;
    public static final int attrSet37Index29 = 29;
    public static final int attrSet3Index0 = 0;
    public static final int attrSet6Index28 = 28;
    public static final int attrSet20Index1 = 1;
    public static final int attrSet29Index1 = 1;
    public static final int attrSet34Index3 = 3;
    public static final int attrSet37Index30 = 30;
    public static final int attrSet3Index1 = 1;
    public static final int attrSet6Index29 = 29;
    public static final int attrSet14Index0 = 0;
    public static final int attrSet20Index2 = 2;
    public static final int attrSet29Index2 = 2;
    public static final int attrSet34Index4 = 4;
    public static final int attrSet37Index31 = 31;
    public static final int attrSet6Index30 = 30;
    public static final int attrSet14Index1 = 1;
    public static final int attrSet20Index3 = 3;
    public static final int attrSet29Index3 = 3;
    public static final int attrSet34Index5 = 5;
    public static final int attrSet37Index32 = 32;
    public static final int attrSet4Index0 = 0;
    public static final int attrSet6Index31 = 31;
    public static final int attrSet14Index2 = 2;
    public static final int attrSet20Index4 = 4;
    public static final int attrSet29Index4 = 4;
    public static final int attrSet34Index6 = 6;
    public static final int attrSet37Index33 = 33;
    public static final int attrSet4Index1 = 1;
    public static final int attrSet6Index32 = 32;
    public static final int attrSet20Index5 = 5;
    public static final int attrSet29Index5 = 5;
    public static final int attrSet34Index7 = 7;
    public static final int attrSet37Index34 = 34;
    public static final int attrSet4Index2 = 2;
    public static final int attrSet6Index33 = 33;
    public static final int attrSet15Index0 = 0;
    public static final int attrSet20Index6 = 6;
    public static final int attrSet29Index6 = 6;
    public static final int attrSet37Index35 = 35;
    public static final int attrSet4Index3 = 3;
    public static final int attrSet6Index34 = 34;
    /**
     * attrSet20 holds 12 values, and its constants name 0 to 6, 10 and 11. attrSet20Index10 picks
     * attrSet20[10], which is 2130969661, while positions 7 to 9 have no constant.
     */
    public static final int attrSet20Index10 = 10;
    public static final int attrSet29Index7 = 7;
    public static final int attrSet35Index0 = 0;
    public static final int attrSet37Index36 = 36;
    public static final int attrSet4Index4 = 4;
    public static final int attrSet6Index35 = 35;
    public static final int attrSet16Index0 = 0;
    public static final int attrSet20Index11 = 11;
    public static final int attrSet29Index8 = 8;
    public static final int attrSet35Index1 = 1;
    public static final int attrSet37Index37 = 37;
    public static final int attrSet4Index5 = 5;
    public static final int attrSet6Index36 = 36;
    public static final int attrSet16Index1 = 1;
    public static final int attrSet29Index9 = 9;
    public static final int attrSet35Index2 = 2;
    public static final int attrSet37Index38 = 38;
    public static final int attrSet4Index6 = 6;
    public static final int attrSet6Index37 = 37;
    public static final int attrSet16Index2 = 2;
    public static final int attrSet21Index0 = 0;
    public static final int attrSet29Index10 = 10;
    public static final int attrSet35Index3 = 3;
    public static final int attrSet37Index39 = 39;
    public static final int attrSet4Index7 = 7;
    public static final int attrSet6Index39 = 39;
    public static final int attrSet16Index3 = 3;
    public static final int attrSet21Index1 = 1;
    public static final int attrSet29Index11 = 11;
    public static final int attrSet35Index4 = 4;
    public static final int attrSet37Index40 = 40;
    public static final int attrSet4Index8 = 8;
    public static final int attrSet6Index40 = 40;
    public static final int attrSet16Index4 = 4;
    public static final int attrSet29Index12 = 12;
    public static final int attrSet35Index5 = 5;
    public static final int attrSet37Index41 = 41;
    /**
     * The array fields are blank finals, so Java requires the static block below to assign each of
     * them exactly once during class initialization. Unlike the index constants, they are not
     * compile-time constants.
     */
    public static final int[] attrSet1;
    public static final int[] attrSet2;
    public static final int[] attrSet3;
    public static final int[] attrSet4;
    public static final int[] attrSet5;
    public static final int[] attrSet6;
    public static final int[] attrSet7;
    public static final int[] attrSet8;
    public static final int[] attrSet9;
    public static final int[] attrSet10;
    public static final int[] attrSet11;
    public static final int[] attrSet12;
    public static final int[] attrSet13;
    public static final int[] attrSet14;
    public static final int[] attrSet15;
    public static final int[] attrSet16;
    public static final int[] attrSet17;
    public static final int[] attrSet18;
    public static final int[] attrSet19;
    public static final int[] attrSet20;
    public static final int[] attrSet21;
    public static final int[] attrSet22;
    public static final int[] attrSet23;
    public static final int[] attrSet24;
    public static final int[] attrSet25;
    public static final int[] attrSet26;
    public static final int[] attrSet27;
    public static final int[] attrSet28;
    public static final int[] attrSet29;
    public static final int[] attrSet30;
    public static final int[] attrSet31;
    public static final int[] attrSet32;
    public static final int[] attrSet33;
    public static final int[] attrSet34;
    public static final int[] attrSet35;
    public static final int[] attrSet36;
    public static final int[] attrSet37;
    public static final int[] attrSet38;

    static {
        // Every array lists its values in ascending order. Adding a value shifts the position of
        // each later entry, so every index constant at or past the insertion point must grow by
        // one to keep reading the same value.
        attrSet1 = new int[]{16842964, 16843919, 16844096, 2130968992, 2130969015, 2130969280, 2130969281, 2130969659};
        attrSet2 = new int[]{2130969276, 2130969277, 2130969278};
        attrSet3 = new int[]{16843072, 2130969174};
        // attrSet4 holds 19 values. For example, attrSet4[attrSet4Index12] yields 2130969096.
        attrSet4 = new int[]{16843039, 16843040, 16843840, 2130968653, 2130968667, 2130968668, 2130968669, 2130968670,
                2130968671, 2130968673, 2130968674, 2130968675, 2130969096, 2130969419, 2130969421, 2130969422,
                2130969425, 2130969536, 2130969539};
        // attrSet5 holds 13 values, two smaller ones first, and only position 3 carries a
        // constant.
        attrSet5 = new int[]{16843071, 16843072, 2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719,
                2130968855, 2130968856, 2130968858, 2130968859, 2130968861};
        // attrSet6 holds 42 values, seven smaller ones first. Position 38 holds 2130969539 and has
        // no constant.
        attrSet6 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739,
                2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751,
                2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762, 2130968764,
                2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130969006,
                2130969109, 2130969126, 2130969130, 2130969505, 2130969536, 2130969539, 2130969579, 2130969777,
                2130969792};
        attrSet7 = new int[]{2130968737, 2130968756, 2130968757, 2130968758, 2130969533, 2130969585, 2130969586};
        attrSet8 = new int[]{2130968775, 2130968778};
        // attrSet9 holds three values. Its middle value, 2130969334, is also the only value of
        // attrSet30.
        attrSet9 = new int[]{2130968776, 2130969334, 2130969534};
        attrSet10 = new int[]{2130968665, 2130968666};
        // attrSet11 holds 17 values. Its unnamed positions 13 and 14 hold 2130969536 and
        // 2130969539.
        attrSet11 = new int[]{16842766, 2130968653, 2130968654, 2130968679, 2130968992, 2130969006, 2130969037, 2130969038,
                2130969109, 2130969124, 2130969348, 2130969481, 2130969505, 2130969536, 2130969539, 2130969579,
                2130969889};
        attrSet12 = new int[]{2130968665};
        attrSet13 = new int[]{2130969191, 2130969284};
        attrSet14 = new int[]{16843017, 16843264, 2130969092};
        attrSet15 = new int[]{16843296};
        // attrSet16 holds 21 values. Its unnamed positions 17 and 18 hold 2130969536 and
        // 2130969539.
        attrSet16 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654, 2130968871,
                2130968992, 2130969125, 2130969127, 2130969128, 2130969129, 2130969131, 2130969132, 2130969505,
                2130969536, 2130969539, 2130969661, 2130969662};
        attrSet17 = new int[]{2130968736, 2130969533, 2130969586};
        // attrSet18 holds ten values. attrSet18[0], which is 16843277, and attrSet18[5], which is
        // 2130969405, have no constant.
        attrSet18 = new int[]{16843277, 2130968946, 2130968947, 2130968948, 2130968949, 2130969405, 2130969491, 2130969918,
                2130969919, 2130969920};
        attrSet19 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969172, 2130969184, 2130969185, 2130969192,
                2130969193, 2130969197};
        // attrSet20 holds 12 values. Its unnamed positions 7, 8 and 9 hold 2130969536, 2130969539
        // and 2130969655.
        attrSet20 = new int[]{16843237, 2130968716, 2130968738, 2130968740, 2130968741, 2130968742, 2130969505, 2130969536,
                2130969539, 2130969655, 2130969661, 2130969662};
        // attrSet21 and attrSet22 are built as two separate arrays with equal contents, so
        // comparing them with == gives false while Arrays.equals gives true.
        attrSet21 = new int[]{2130968711, 2130969890};
        attrSet22 = new int[]{2130968711, 2130969890};
        attrSet23 = new int[]{2130969536, 2130969539};
        // attrSet24 and attrSet25 differ only in their first value. In both arrays, positions 1
        // and 2 hold 16844159 and 2130969283.
        attrSet24 = new int[]{16843958, 16844159, 2130969283};
        attrSet25 = new int[]{16842804, 16844159, 2130969283};
        attrSet26 = new int[]{2130969399, 2130969670, 2130969828};
        // attrSet27 holds five values. attrSet27Index4 picks 2130969536, which is named here,
        // unlike in the larger sets.
        attrSet27 = new int[]{16843093, 16843097, 16843173, 2130969305, 2130969536};
        attrSet28 = new int[]{2130968653, 2130968992, 2130969170, 2130969171, 2130969176, 2130969177, 2130969181, 2130969182,
                2130969183, 2130969195, 2130969196, 2130969197, 2130969205, 2130969353};
        // attrSet29 holds 34 values. Its unnamed positions 27 and 28 hold 2130969536 and
        // 2130969539.
        attrSet29 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968682, 2130968964, 2130968965, 2130968983,
                2130968992, 2130969102, 2130969171, 2130969173, 2130969175, 2130969176, 2130969177, 2130969178,
                2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969194,
                2130969197, 2130969198, 2130969353, 2130969536, 2130969539, 2130969664, 2130969665, 2130969666,
                2130969667, 2130969849};
        attrSet30 = new int[]{2130969334};
        attrSet31 = new int[]{2130969152};
        attrSet32 = new int[]{2130968672};
        // attrSet33 jumps from 2130968870 to 2130968872. The value 2130968871 appears instead at
        // attrSet16[8].
        attrSet33 = new int[]{2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968872, 2130968873, 2130968874,
                2130968875, 2130968876};
        attrSet34 = new int[]{16843039, 2130968615, 2130968628, 2130968650, 2130968653, 2130968654, 2130968992, 2130969344};
        // attrSet35 holds twelve smaller values followed by four larger ones. 16842906 sits at
        // position 4, which is named by attrSet35Index4.
        attrSet35 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969079, 2130969089, 2130969732, 2130969787};
        attrSet36 = new int[]{2130969782};
        // attrSet37 holds 65 values, and a value's position is its count from the start minus one.
        // For example, 2130969647 is the 58th value, so attrSet37Index57 selects it.
        attrSet37 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968687, 2130968688, 2130968689, 2130968690,
                2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968877,
                2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968998, 2130968999, 2130969000,
                2130969001, 2130969002, 2130969003, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
                2130969012, 2130969013, 2130969016, 2130969104, 2130969105, 2130969106, 2130969107, 2130969116,
                2130969117, 2130969118, 2130969119, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433,
                2130969468, 2130969469, 2130969470, 2130969477, 2130969478, 2130969479, 2130969536, 2130969539,
                2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969691, 2130969692, 2130969693};
        // attrSet38 is the last array assigned, so every attrSet field has been set once by the
        // end of this block.
        attrSet38 = new int[]{16842804, 2130969004, 2130969005};
    }
}
