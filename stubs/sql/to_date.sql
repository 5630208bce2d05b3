-- Part of the Oracle database stand-in: Oracle's to_date(text, format), which MariaDB lacks, for
-- the formats the IdP code sends (yyyy, MM, dd). An empty text gives NULL, as in Oracle.
-- Run it in each database the IdP code writes to.
CREATE OR REPLACE FUNCTION to_date(txt VARCHAR(64), fmt VARCHAR(64)) RETURNS DATETIME DETERMINISTIC
  RETURN str_to_date(nullif(txt, ''), replace(replace(replace(fmt, 'yyyy', '%Y'), 'MM', '%m'), 'dd', '%d'));
