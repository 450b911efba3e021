/*
 * Single callback signalling that an association has started.
 */
package com.mivalia.movebyteptron.listeners;

public interface AssociationStartedListener {
    public void associationStarted();
}
