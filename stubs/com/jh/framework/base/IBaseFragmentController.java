// Stand-in for the framework's fragment controller: the base fragment hands it the page's model.
package com.jh.framework.base;

public interface IBaseFragmentController {
    void setModel(IBaseModel model);
}
