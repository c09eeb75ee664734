package com.selbezo.model.entity.personalworkspace;

import java.io.Serializable;
import java.util.List;

public class ContributeNewStateListResult implements Serializable {

    public List<ContributeStateDetailItem> items;
}
