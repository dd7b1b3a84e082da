/*
 * Pairs a qualifier annotation class with a value type to form a key in which both parts count.
 * Equality and hash combine the type and the qualifier, so one type under two qualifiers gives two
 * distinct keys. of() builds an unqualified key by using the NoQualifier marker as its qualifier.
 */
package app.di3;

import androidx.fragment.app.m_2;

import app.text.Strings;

import java.lang.annotation.Annotation;

public final class QualifiedKey<T> {
    public final Class<? extends Annotation> qualifier;
    public final Class<T> type;

    public QualifiedKey(Class<? extends Annotation> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Needs the exact QualifiedKey class, and then compares type before qualifier.
        return this == obj || (obj != null && QualifiedKey.class == obj.getClass() && this.type.equals(((QualifiedKey) obj).type) && this.qualifier.equals(((QualifiedKey) obj).qualifier));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is type hash times 31 plus qualifier hash.
        int hashCode = this.type.hashCode() * 31;
        Class<? extends Annotation> cls = this.qualifier;
        return hashCode + cls.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // An unqualified key prints as just the type name.
        if (this.qualifier == NoQualifier.class) {
            return this.type.getName();
        }
        StringBuilder builder = Strings.newBuilder("@");
        m_2.f(this.qualifier, builder, " ");
        builder.append(this.type.getName());
        return builder.toString();
    }

    public static <T> QualifiedKey<T> of(Class<T> cls) {
        return new QualifiedKey<>(NoQualifier.class, cls);
    }

    public @interface NoQualifier {
    }
}
