/*
 * Builds exponent and logarithm tables for a binary Galois field of `size` elements, so
 * multiplication becomes adding exponents. It also builds the shared zero polynomial that
 * GaloisPolynomial returns for zero results. The constants are prebuilt fields that can be shared.
 */
package app.codec.gf;

/**
 * Arithmetic in a Galois field of the given size, built from a primitive polynomial.
 */
public final class GaloisField
{
    public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_301 = new GaloisField(301, 256, 1);

    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;

    public final int primitive;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase)
    {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        expTable = new int[size];
        logTable = new int[size];

        // Doubling walks the powers of the generator. For FIELD_19 (size 16), x runs 1, 2, 4, 8;
        // then 16 reaches size, so 16 ^ 19 = 3, and masking with 15 keeps 3.
        var x = 1;
        for (var i = 0; i < size; i++)
        {
            expTable[i] = x;
            x = x << 1;
            if (x >= size)
            {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // The last exp entry is skipped because exponents wrap at size - 1. logTable[0] is never
        // set and stays 0, so callers must handle a zero operand before looking up its log.
        for (var i = 0; i < size - 1; i++)
        {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[] { 0 });
        new GaloisPolynomial(this, new int[] { 1 });
    }

    @Override
    public String toString()
    {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }

    /**
     * @return the product of a and b in GF(size)
     */
    public int multiply(int a, int b)
    {
        if (a == 0 || b == 0)
        {
            return 0;
        }
        // Exponents add modulo size - 1. In FIELD_19, multiplying 2 by 8 uses logs 1 and 3, and
        // expTable[4] gives 3.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
