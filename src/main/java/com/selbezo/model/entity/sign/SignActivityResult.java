package com.selbezo.model.entity.sign;

import java.io.Serializable;
import java.util.List;

public class SignActivityResult implements Serializable {

    public List<SignActivityItem> dataItems;
}
