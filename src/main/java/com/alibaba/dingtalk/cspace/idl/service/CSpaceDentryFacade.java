package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.SearchRequest;
import unnamed.SpaceSearchResult;

/** The back end's search of space entries by keyword, within spaces. */
@AppName("DD")
public interface CSpaceDentryFacade extends IdlService {
    void search(SearchRequest request, ApiCallback2<SpaceSearchResult> callback);
}
