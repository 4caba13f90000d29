// Stand-in for the video conference SDK's error codes.
package com.alivc.live.conf;

public enum AlivcVideoConfError {
    AlivcVideoConf_Server_Error,
    AlivcVideoConf_Network_Error,
    AlivcVideoConf_Not_Joined,
    AlivcVideoConf_Stream_Not_Found,
    AlivcVideoConf_Invalid_Param
}
