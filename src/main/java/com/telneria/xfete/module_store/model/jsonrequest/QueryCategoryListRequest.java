/*
 * Serves as the request body for the category list POST and adds no fields to BaseJsonPost.
 */
package com.telneria.xfete.module_store.model.jsonrequest;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

public class QueryCategoryListRequest extends BaseJsonPost {
}
