/*
 * Abstract options base whose field i alone decides equality and hashing: equals compares i
 * through m2.n_2.b, hashCode returns i's hash or 0 when i is null, and clone returns
 * Object.clone's shallow copy.
 */
package com.bumptech.glide;

public abstract class BaseRequestOptions implements Cloneable {
    public k2.d i = k2.b_2.j;

    @Override
    public final BaseRequestOptions clone() {
        try {
            // The class implements Cloneable, so the catch only satisfies the checked exception.
            return (BaseRequestOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BaseRequestOptions)) return false;
        BaseRequestOptions that = (BaseRequestOptions) other;
        return m2.n_2.b(this.i, that.i);
    }

    @Override
    public int hashCode() {
        return i != null ? i.hashCode() : 0;
    }
}
