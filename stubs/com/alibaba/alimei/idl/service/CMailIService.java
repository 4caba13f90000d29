// Stand-in for the mail SDK's CMailIService.
package com.alibaba.alimei.idl.service;

public interface CMailIService {
}
