package edu.dalremex.common.hibernate;

import java.io.Serializable;

import org.hibernate.type.NullableType;

/**
 * Defines a "canonical form" for an object.
 *
 * <p>A "canonical form" object is a state of an object that represents
 * its value and is serializable. It reduces complex value objects into simpler
 * pieces suitable for persistence.
 */
public interface CanonicalFormProvider<O, C extends Serializable> {

    /**
     * Serializes an object to its canonical form.
     *
     * @param object the object to be serialized.
     *
     * @return the canonical form of the specified object.
     */
    C nullSafeToCanonicalForm(O object);

    /**
     * Deserializes an object from its canonical form.
     *
     * @param canonicalForm the canonical form of the object to deserialize.
     *
     * @return an object restored from the canonical form.
     */
    O nullSafeFromCanonicalForm(C canonicalForm);

    /**
     * @return the wrapped object's class.
     */
    Class<O> objectClass();

    /**
     * @return true if the specified objects are equal.
     */
    boolean equals(O o1, O o2);

    /**
     * Returns the Hibernate type of the canonical form.
     */
    NullableType canonicalFormType();

}
