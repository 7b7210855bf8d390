package com.synelio.taskcenter.bean;

import java.io.Serializable;

/**
 * Paging of a bi.getData query. The ranking screens send page and size as plain entries of the
 * request, so nothing is kept here yet.
 */
public class InviteRankPageBean implements Serializable {
}
