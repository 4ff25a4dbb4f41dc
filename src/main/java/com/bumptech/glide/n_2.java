package com.bumptech.glide;

public abstract class n_2 implements Cloneable {
    public k2.d i = k2.b_2.j;

    @Override
    public final n_2 clone() {
        try {
            return (n_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof n_2)) return false;
        n_2 that = (n_2) other;
        return m2.n_2.b(this.i, that.i);
    }

    @Override
    public int hashCode() {
        return i != null ? i.hashCode() : 0;
    }
}
