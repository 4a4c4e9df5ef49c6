package com.prinovik.autobuy.model
