// Stand-in for the framework's marker of a page's model.
package com.jh.framework.base;

public interface IBaseModel {
}
