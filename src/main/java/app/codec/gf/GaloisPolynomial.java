/*
 * Holds a polynomial over a GaloisField with its coefficients ordered from highest degree to
 * lowest, always normalised so the leading coefficient is non-zero or the polynomial is the single
 * coefficient 0. Arithmetic works on coefficients with the field's multiply and with XOR. Other
 * code relies on that normalisation, for example isZero.
 */
package app.codec.gf;

/**
 * <p>Represents a polynomial whose coefficients are elements of a GF.</p>
 */
public final class GaloisPolynomial
{

    public final GaloisField field;
    public final int[] coefficients;

    /**
     * @param coefficients array coefficients as ints representing elements of GF(size), arranged
     *                     from most significant (highest-power term) coefficient to least significant
     * @throws IllegalArgumentException if coefficients is empty
     */
    public GaloisPolynomial(GaloisField field, int[] coefficients)
    {
        if (coefficients.length == 0)
        {
            throw new IllegalArgumentException();
        }
        this.field = field;
        var coefficientsLength = coefficients.length;
        // Leading zeros are stripped, so {0, 0, 5, 7} becomes {5, 7}, and an all-zero array
        // becomes {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0)
        {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            var firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0)
            {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength)
            {
                this.coefficients = new int[] { 0 };
            }
            else
            {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero,
                        this.coefficients, 0,
                        this.coefficients.length);
            }
        }
        else
        {
            // No copy is made here, so the polynomial shares the caller's array and later writes
            // to that array change it.
            this.coefficients = coefficients;
        }
    }

    /**
     * Degree counts from the end of the array, so for {5, 7} degree 0 gives 7. A degree at or
     * above the length throws ArrayIndexOutOfBoundsException.
     */
    public int getCoefficient(int degree)
    {
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * @return this polynomial multiplied by coefficient * x^degree
     */
    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient)
    {
        if (degree < 0)
        {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0)
        {
            // Returns the field's shared zero instance, not a new polynomial.
            return field.zero;
        }
        var size = coefficients.length;
        // The extra `degree` slots at the end stay 0, which shifts the terms up. For example, {a,
        // b} times c·x^2 becomes {a·c, b·c, 0, 0}.
        var product = new int[size + degree];
        for (var i = 0; i < size; i++)
        {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial addOrSubtract(GaloisPolynomial other)
    {
        // GaloisField does not override equals, so both polynomials must use the same field
        // instance.
        if (!field.equals(other.field))
        {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero())
        {
            return other;
        }
        if (other.isZero())
        {
            return this;
        }

        // Ordering the two arrays by length lets one loop handle either argument order.
        var smallerCoefficients = this.coefficients;
        var largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length)
        {
            final var temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        var sumDiff = new int[largerCoefficients.length];
        var lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // Copy high-order terms only found in higher-degree polynomial's coefficients
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

        for (var i = lengthDiff; i < largerCoefficients.length; i++)
        {
            // In a characteristic-2 field, addition and subtraction are both XOR. For {1, 2, 3}
            // plus {5, 6}, lengthDiff is 1 and the result is {1, 2^5 = 7, 3^6 = 5}. The
            // constructor then strips any zeros that cancel at the top.
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }

        return new GaloisPolynomial(field, sumDiff);
    }

    public boolean isZero()
    {
        // Checking only the leading term works because the constructor guarantees that only the
        // zero polynomial starts with 0.
        return coefficients[0] == 0;
    }

    @Override
    public String toString()
    {
        if (isZero())
        {
            return "0";
        }
        final var result = new StringBuilder(8 * (coefficients.length - 1));
        for (var degree = coefficients.length; --degree >= 0;)
        {
            var coefficient = getCoefficient(degree);
            if (coefficient != 0)
            {
                if (coefficient < 0)
                {
                    if (degree == coefficients.length - 1)
                    {
                        result.append('-');
                    }
                    else
                    {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                }
                else
                {
                    if (result.length() > 0)
                    {
                        result.append(" + ");
                    }
                }
                // A coefficient of 1 is printed only for the constant term. Other coefficients are
                // printed as powers of the generator "a" through logTable, so a coefficient with
                // log 3 prints as a^3.
                if (degree == 0 || coefficient != 1)
                {
                    var alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0)
                    {
                        result.append('1');
                    }
                    else if (alphaPower == 1)
                    {
                        result.append('a');
                    }
                    else
                    {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0)
                {
                    if (degree == 1)
                    {
                        result.append('x');
                    }
                    else
                    {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
