package com.alibaba.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * What an organisation lets a sub-manager be granted: the super resource (everything), the system
 * resources and the app resources.
 */
public class OrgManagerResourceGroupObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public OrgManagerResourceObject superResource;
    public List<OrgManagerResourceObject> sysResources;
    public List<OrgManagerResourceObject> appResources;
}
