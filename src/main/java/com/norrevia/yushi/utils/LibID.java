/*
 * Holds one library ID; Lombok generates accessors, equals and toString.
 */
package com.norrevia.yushi.utils;

import lombok.Data;

@Data
public class LibID {

    private Integer LibID;

}
