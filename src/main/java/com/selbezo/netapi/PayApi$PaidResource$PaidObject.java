/*
 * Resource details of a paid item, with every field inherited from ResourceDetailEntity.
 */
package com.selbezo.netapi;

import com.selbezo.model.entity.ResourceDetailEntity;

public class PayApi$PaidResource$PaidObject
  extends ResourceDetailEntity
{}
