package com.prilafen.fmb.mvc.api.data;

/**
 * A tag shown in a circle's introduction grid; the grid's adapter reads it as an FmbTagEntity.
 */
public class CircleTagEntity extends FmbTagEntity {

    public CircleTagEntity() {
        super();
    }
}
