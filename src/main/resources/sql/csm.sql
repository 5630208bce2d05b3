-- The csm database of the IdP user sync, in Oracle SQL (on MariaDB: load it in sql_mode=ORACLE).
create sequence QUEUE_SEQ;

create table csm_user (
  user_id number(19) primary key,
  login_name varchar2(100) not null unique,
  first_name varchar2(100),
  last_name varchar2(100),
  email_id varchar2(100),
  start_date date,
  password varchar2(100)
);

-- The columns stand in the order QueueOperation.formQueue reads them.
create table QUEUE (
  csm_id varchar2(30) not null,
  source_app_name varchar2(100) not null,
  target_app_name varchar2(100) not null,
  no_of_tries number(10) default 0 not null,
  update_date date,
  id number(19) default QUEUE_SEQ.nextval primary key,
  in_use varchar2(1) default 'n' not null,
  err_msg varchar2(4000)
);
