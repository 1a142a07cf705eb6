/*
 * Person subscription condition: a library ID count plus a list of LibID entries.
 */
package com.norrevia.yushi.utils;

import java.util.List;

import lombok.Data;

@Data
public class SubscribePersonCondition {

    private Integer LibIDNum;

    private List<LibID> LibIDList;

}
