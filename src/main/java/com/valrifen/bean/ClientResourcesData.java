/*
 * Groups electronic and pager type codes, one explanation, and a list of client resources.
 */
package com.valrifen.bean;

import java.util.List;

public class ClientResourcesData {

    public int electronicType;
    public int pagerType;
    public ClientExplanationBean clientExplanation;
    public List<ClientResourcesList> clientResourcesList;
}
