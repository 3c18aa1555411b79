/*
 * Holds a list of IdentityStore under the Content field.
 */
package com.pelmedor.commonlib.model;

import java.util.List;

public class PatrolStoreListDto {
    private List<IdentityStore> Content;

    public List<IdentityStore> getContent() {
        return Content;
    }
}
