/*
 * Contract for a holder that is handed BaseApi instances to keep.
 */
package com.norsavel.cms.basecontract;

import com.norsavel.cms.base.BaseApi;

public interface IApiHolder {
    void addApiInstance(BaseApi api);
}
