// Stand-in for the platform's locale service: the module injects it as blLocaleService but calls none of its members.
package org.dalnovan.common.locale.service;

import org.springframework.stereotype.Service;

@Service("blLocaleService")
public class LocaleService {
}
