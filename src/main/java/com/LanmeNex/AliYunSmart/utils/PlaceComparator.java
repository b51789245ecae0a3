/*
 * Sorts places by ascending getIndex value.
 */
package com.LanmeNex.AliYunSmart.utils;

import com.LanmeNex.AliYunSmart.entity.PlaceEntity;

import java.util.Comparator;

/**
 * Orders rooms by their index, lowest first.
 */
public class PlaceComparator implements Comparator<PlaceEntity> {

    @Override
    public int compare(PlaceEntity place, PlaceEntity otherPlace) {
        // Integer.compare, unlike subtraction, cannot overflow; equal indexes give 0.
        return Integer.compare(place.getIndex(), otherPlace.getIndex());
    }
}
