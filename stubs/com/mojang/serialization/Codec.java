// Stand-in for Mojang's DataFixerUpper: a codec; this one always decodes to one value.
package com.mojang.serialization;

public interface Codec<A> {
    A decode();

    static <A> Codec<A> unit(A value) {
        return () -> value;
    }
}
