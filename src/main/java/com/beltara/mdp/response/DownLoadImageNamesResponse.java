/*
 * Server reply listing image names, with @Data generating accessors for the list.
 */
package com.beltara.mdp.response;

import java.util.ArrayList;

import lombok.Data;

@Data
public class DownLoadImageNamesResponse extends BaseResponse {
    private ArrayList<String> imageNames;
}
